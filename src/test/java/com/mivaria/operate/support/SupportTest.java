/*
 * Robolectric tests for support widgets: loading a network image from a local HTTP server,
 * dropping repeated clicks under a virtual clock, and capping a scroll view's height. The image
 * test has to drive the paused main looper by hand while it waits for loads that finish off the
 * main thread.
 */
package com.mivaria.operate.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.mivaria.operate.TestSdk;
import com.mivaria.operate.support.app.OnPreventMultipleClickListener;
import com.mivaria.operate.support.component.MaxHeightScrollView;
import com.mivaria.operate.support.network.NetworkImageLoader;
import com.mivaria.operate.support.network.NetworkImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Polls up to 250 times at 20 ms, about five seconds in all, until the drawable is no longer
     * the given one. Each round idles the main looper so results posted by the loader are
     * delivered. It returns whatever is shown at the end, even if nothing changed.
     */
    private static Drawable await(NetworkImageView view, Drawable before) throws InterruptedException {
        for (int i = 0; i < 250 && view.getDrawable() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void imageLoaderSendsTheHeadersAndFallsBackToTheErrorImageAfterEveryTry() throws Exception {
        Activity activity = TestSdk.start(false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        List<String> referers = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free loopback port. The handler records each request's
        // path and referer header, and serves the PNG only for /icon.png. Any other path gets a
        // 404 with -1, meaning no body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            referers.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("referer"));
            boolean found = exchange.getRequestURI().getPath().equals("/icon.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            int placeholder = Res.drawable("thee_ope_impl_net_ic_default");
            NetworkImageView icon = new NetworkImageView(activity, null);
            // Only one request for the icon is expected even though 3 is passed, because the first
            // load succeeds.
            NetworkImageLoader.newInstance(3).url(base + "/icon.png").extraHeaders("referer", "https://game.example")
                    .defaultImageResId(placeholder).into(icon);
            // Waits for a change from whatever is shown right after into; the 6x4 PNG decodes to a
            // width of 6.
            Drawable shown = await(icon, icon.getDrawable());
            assertEquals(6, ((BitmapDrawable) shown).getBitmap().getWidth());

            NetworkImageView missing = new NetworkImageView(activity, null);
            NetworkImageLoader.newInstance(2).url(base + "/missing.png").errorImageResId(placeholder).into(missing);
            // Passing null waits until any drawable appears; here that should be the error image.
            assertTrue(await(missing, null) instanceof BitmapDrawable);
            // The exact list shows that only the first loader sends the referer header, and that
            // newInstance(2) made exactly two attempts for the missing image.
            assertEquals(List.of("/icon.png https://game.example", "/missing.png null", "/missing.png null"), referers);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aSecondClickWithinHalfASecondIsDropped() {
        int[] clicks = new int[1];
        OnPreventMultipleClickListener listener = new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                clicks[0]++;
            }
        };
        listener.onClick(null);
        // This click comes 400 ms after the first and is dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        // Now 500 ms have passed since the first accepted click, so the next one counts. The
        // window therefore runs from the last accepted click, not from the dropped one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void maxHeightScrollViewCapsItsHeight() {
        MaxHeightScrollView scroll = new MaxHeightScrollView(TestSdk.start(false), null);
        View tall = new View(scroll.getContext());
        tall.setMinimumHeight(500);
        scroll.addView(tall);
        // Under an UNSPECIFIED height spec the 500 px child would get its full height; the 120 cap
        // must override that.
        scroll.setMaxHeightIntValue(120);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(120, scroll.getMeasuredHeight());
    }
}
