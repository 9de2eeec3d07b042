package com.renvafen.muxi.commonbase;

import com.renvafen.muxi.StartTest;
import com.renvafen.muxi.login.LoginTest;

/**
 * The app's BaseApplication as every test runs it: Robolectric takes "Test" + the manifest's application name when
 * there is one. Robolectric terminates it at the end of each test, before it takes the test's app down: it first waits
 * until what the test started has finished, so that nothing of one test runs in the next one's start.
 */
public class TestBaseApplication extends BaseApplication {
    /**
     * Stops the login countdown first, then waits for started work to settle, and only then lets
     * the base class tear down.
     */
    @Override
    public void onTerminate() {
        try {
            LoginTest.endCountdown();
            StartTest.settle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            // onTerminate cannot throw checked exceptions. Wrapping them makes a failed wait fail
            // the test instead of being lost.
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
