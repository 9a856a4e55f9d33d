package com.ixtavio.cmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtavio.cmn.load.Loader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    @Test
    public void startsOneLoadAtATimeWithinItsLimits() {
        List<Loader.Callback> started = new ArrayList<>();
        Loader loader = new Loader(started::add, 2, 1000);

        assertTrue(loader.load());
        assertFalse(loader.load());
        started.get(0).onSuccess();
        assertFalse(loader.load());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(loader.load());
        started.get(0).onFail();
        assertFalse(loader.load());
        started.get(1).onFail();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertFalse(loader.load());
        assertEquals(2, started.size());
    }
}
