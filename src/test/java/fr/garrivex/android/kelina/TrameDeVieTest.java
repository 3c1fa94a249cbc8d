package fr.garrivex.android.kelina;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import fr.garrivex.android.kelina.protomicronet.Encodeur;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The NBAB link is up while life frames (decoded binary messages) arrive on the Micronet socket,
 * and drops 30 s after the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrameDeVieTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    @Test
    public void lifeFramesKeepTheNbabLinkUpForThirtySeconds() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        KelinaManager kelina = KelinaManager.getInstance();
        kelina.isComNbabOK = false;
        kelina.setupMicronetSocket();
        kelina.observeTrameDeVie();
        PublishSubject<byte[]> frames = kelina.networkClassSocketMicronetKelina3.getInObservable();

        frames.onNext(binaryMessage(0x05)); // not a decoded message
        assertFalse(kelina.isComNbabOK);

        frames.onNext(binaryMessage(0x91)); // RSP_WRBUF
        clock.triggerActions();
        assertTrue(kelina.isComNbabOK);

        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        frames.onNext(binaryMessage(0x16)); // ST_IO restarts the watch
        clock.triggerActions();
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        assertTrue(kelina.isComNbabOK);

        clock.advanceTimeBy(11, TimeUnit.SECONDS);
        assertFalse(kelina.isComNbabOK);
    }

    private static byte[] binaryMessage(int subType) {
        return new Encodeur().EncodeTrameEtendue('b', new byte[]{'I', 'D', 'T'}, new byte[]{(byte) subType, 0, 0, 0});
    }
}
