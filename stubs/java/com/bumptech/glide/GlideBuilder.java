// Stand-in for Glide 4's GlideBuilder (Glide needs support-library internals nothing serves here): no options are set.
package com.bumptech.glide;

public final class GlideBuilder {
}
