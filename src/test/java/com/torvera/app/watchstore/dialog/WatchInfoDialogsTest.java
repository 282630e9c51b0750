/*
 * Checks the correction dialogs opened over a watch details screen. details fetches product 106
 * through the Retrofit service and launches WatchDetailsInfoActivity with it. Each dialog's
 * listener appends its values to sent. submitFilled drives the latest AlertDialog: confirming with
 * empty fields only shows a toast; it then fills every EditText with "1" and checks that a second
 * confirm sends one list holding one value per field and closes the dialog. The checklist dialog
 * also needs a ticked function together with the code.
 */
package com.torvera.app.watchstore.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvera.app.watchstore.AppTestBase;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.WatchDetailsInfoActivity;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.util.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The correction dialogs, opened on a watch's details as WatchParamsAdapter's helpers open them. */
public class WatchInfoDialogsTest extends AppTestBase {

    /**
     * Shared by all dialogs in a test; submitFilled records the size before confirming, so entries
     * from earlier dialogs do not affect its checks.
     */
    private final List<List<String>> sent = new ArrayList<>();

    private static Activity details() {
        // The base URL is set before the Retrofit instance is built.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        // blockingFirst waits for the first response, so the product is ready before the activity
        // starts.
        Product watch = ApiClient.getInstance().buildGsonRetrofit().create(ProductInfo.class)
                .getProductById(CommonUtils.buildSignature(), 106).blockingFirst().getProducts().get(0);
        return launch(WatchDetailsInfoActivity.class,
                new Intent().setClassName("com.torvera.app.watchstore", WatchDetailsInfoActivity.class.getName())
                        .putExtra("product", watch));
    }

    // each form refuses to confirm until every field is filled, then hands all the values over
    @Test
    public void formsNeedEveryField() {
        Activity details = details();
        WatchInfoAlterDialog1 d1 = new WatchInfoAlterDialog1(details);
        d1.setListener(sent::add);
        d1.show();
        submitFilled();
        WatchInfoAlterDialog2 d2 = new WatchInfoAlterDialog2(details);
        d2.setListener(sent::add);
        d2.show();
        submitFilled();
        WatchInfoAlterDialog3 d3 = new WatchInfoAlterDialog3(details);
        d3.setListener(sent::add);
        d3.show();
        submitFilled();
        WatchInfoAlterDialog4 d4 = new WatchInfoAlterDialog4(details);
        d4.setListener(sent::add);
        d4.show();
        submitFilled();
        WatchInfoDialog d5 = new WatchInfoDialog(details);
        d5.setResultListener(sent::add);
        d5.show();
        submitFilled();
    }

    private void submitFilled() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View confirm = dialog.findViewById(R.id.tv_confirm);
        // The dialogs name their confirm view differently: tv_confirm is tried first, then
        // tv_curtain.
        confirm = confirm != null ? confirm : dialog.findViewById(R.id.tv_curtain);
        click(confirm);
        assertEquals("请填好，再确认", ShadowToast.getTextOfLatestToast());
        List<EditText> fields = new ArrayList<>();
        // Collects every EditText in the dialog, so the number of fields matches what the form
        // shows.
        edits(dialog.getWindow().getDecorView(), fields);
        for (EditText field : fields) {
            field.setText("1");
        }
        int before = sent.size();
        click(confirm);
        assertEquals(before + 1, sent.size());
        // The list sent holds exactly one value for each field.
        assertEquals(fields.size(), sent.get(before).size());
        assertFalse(dialog.isShowing());
    }

    /**
     * Walks the view tree depth-first and adds EditTexts in layout order; other leaf views are
     * skipped.
     */
    private static void edits(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                edits(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // the functions checklist needs a ticked function or another one, and the code
    @Test
    public void functionsNeedAChoiceAndTheCode() {
        WatchSelectDialog select = new WatchSelectDialog(details());
        select.setResultListener(sent::add);
        select.show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText("8K2D");
        // A code without any ticked function is refused: the toast shows and nothing is sent.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请填好，再确认", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());

        RecyclerView functions = dialog.findViewById(R.id.rv_checkedList);
        // Ticks the function on row 13.
        click(functions.getChildAt(13).findViewById(R.id.cb_item));
        // A row view bound again for another function leaves the ticks as they were.
        RecyclerView.Adapter adapter = functions.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(functions, 0);
        adapter.onBindViewHolder(row, 13);
        adapter.onBindViewHolder(row, 0);
        click(dialog.findViewById(R.id.tv_confirm));
        // The dialog sends the ticked function's name followed by the code, and row 0, bound to
        // the reused holder, gained no tick.
        assertEquals(Arrays.asList(Arrays.asList("月相", "8K2D")), sent);
        assertFalse(dialog.isShowing());
    }
}
