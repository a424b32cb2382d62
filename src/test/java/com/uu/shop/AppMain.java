package com.uu.shop;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in Robolectric (JUnit is only the launcher) and prints its first screen. With
 * -Dshop.server.url it talks to that server, otherwise to one started in-process.
 */
public class AppMain {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppStart.class, "run"));
        for (Failure failure : result.getFailures()) System.out.println("FAILURE: " + failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
