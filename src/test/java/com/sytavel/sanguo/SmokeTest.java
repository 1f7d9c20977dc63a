package com.sytavel.sanguo;

import static org.junit.Assert.*;
import org.junit.Test;

public class SmokeTest extends AppHarness {
    @Test
    public void startsTwice() {
        launch();
        assertEquals("VER:1.0.0", activity.versionText.getText().toString());
    }
    @Test
    public void startsAgain() {
        launch();
        assertEquals("app.login.RegisterView", app.sdk.core.flow.ViewManager.getInstance().currentView.getClass().getName());
    }
}
