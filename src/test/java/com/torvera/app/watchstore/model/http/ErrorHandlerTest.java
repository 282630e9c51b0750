/*
 * Checks the wrapper that updateCheck builds around a result consumer. The test registers itself
 * on the default EventBus before each test and unregisters after it, collecting UpdateEvents in
 * updates. Results that reach the consumer go to results. A products result with code 9 posts an
 * UpdateEvent and is not passed on; code 0 is passed on as the same object; a string result, even
 * "9", is passed on.
 */
package com.torvera.app.watchstore.model.http;

import android.app.Application;

import com.google.gson.Gson;
import com.torvera.app.watchstore.model.events.UpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Config swaps in the plain Application, so the app's declared application class is not created
 * for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorHandlerTest {

    private final List<UpdateEvent> updates = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    /**
     * EventBus calls this on the posting thread by default, so events are in updates as soon as
     * accept returns.
     */
    @Subscribe
    public void onUpdate(UpdateEvent event) {
        updates.add(event);
    }

    @Before
    public void register() {
        // Registration must come before the test posts anything; an event posted with no
        // subscriber would not reach updates.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus is shared by the whole process; unregistering stops it from holding this
        // test instance after the test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void code9PostsUpdateEventInsteadOfTheResult() throws Exception {
        Products outdated = new Gson().fromJson("{\"code\":9}", Products.class);
        // updateCheck returns a consumer; accept runs the code check on the result before anything
        // reaches results.
        ErrorHandler.productsErrorHandler.updateCheck(results::add).accept(outdated);
        assertEquals(1, updates.size());
        assertEquals(0, results.size());

        Products ok = new Gson().fromJson("{\"code\":0,\"listsize\":0}", Products.class);
        ErrorHandler.productsErrorHandler.updateCheck(results::add).accept(ok);
        assertEquals(1, updates.size());
        // assertSame proves the result is passed on unchanged, not rebuilt.
        assertSame(ok, results.get(0));

        // results that carry no code go straight through
        ErrorHandler.stringErrorHandler.updateCheck(results::add).accept("9");
        // The string result is passed on and posts no UpdateEvent.
        assertEquals(2, results.size());
        assertEquals(1, updates.size());
    }
}
