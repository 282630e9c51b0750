// Stand-in for Alibaba vlayout's LinearLayoutHelper (not served by any registry here): one item per row.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
