/*
 * Builds the BaseInfo service through the app's Retrofit instance and calls its get and post
 * methods with a one-entry parameter map. Retrofit checks a method's annotations when that method
 * is first called, so the test fails if either declaration is rejected; the returned values are
 * neither executed nor subscribed.
 */
package com.torvera.app.watchstore.model.http.intf;

import android.app.Application;

import com.torvera.app.watchstore.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseInfoTest {

    @Test
    public void getAndPostTakeTheirParamMaps() {
        // Set before building, as the Retrofit instance is made from the client's settings.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
        BaseInfo service = ApiClient.getInstance().buildGsonRetrofit().create(BaseInfo.class);
        Map<String, Object> params = Collections.<String, Object>singletonMap("id", 1);
        assertNotNull(service.get(params));
        assertNotNull(service.post(params));
    }
}
