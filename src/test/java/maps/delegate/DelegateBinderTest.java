/*
 * Tests the binder layer between the Proxy and Stub classes for the map delegates by sending real
 * calls through parcels. In each test an anonymous Stub records every call in calls through log
 * and returns a fixed value. The matching Proxy is built directly over that Stub, every proxy
 * method is called, and then both the returned values and the recorded order are compared. Because
 * the recorded strings include the arguments that arrived, they show that argument order, float
 * values and wrapped objects survive the round trip. The indoor-level test also sends an unknown
 * transaction code.
 */
package maps.delegate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each Proxy is built over its Stub's binder directly (asInterface would hand back the local
 * stub), so every call goes through transact, onTransact and the parcels to the delegate here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a library part: no app start needed
public class DelegateBinderTest {
    /**
     * Shared by a test's stub and its assertions; JUnit creates a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Records the call and passes result through, so each stub method can log and answer in one
     * expression.
     */
    private <T> T log(String call, T result) {
        calls.add(call);
        return result;
    }

    @Test
    public void bitmapDescriptorFactoryCallsRoundTrip() {
        // Every method returns this one wrapper, and assertSame checks that the proxy hands back
        // the same instance after crossing the binder.
        IObjectWrapper descriptor = ObjectWrapper.wrap("descriptor");
        BitmapDescriptorFactoryProxy proxy = new BitmapDescriptorFactoryProxy(new BitmapDescriptorFactoryStub() {
            public IObjectWrapper fromResource(int resourceId) { return log("resource " + resourceId, descriptor); }
            public IObjectWrapper fromPath(String path) { return log("path " + path, descriptor); }
            public IObjectWrapper fromAsset(String assetName) { return log("asset " + assetName, descriptor); }
            public IObjectWrapper defaultMarker() { return log("default", descriptor); }
            public IObjectWrapper fromHue(float hue) { return log("hue " + hue, descriptor); }
            // The bitmap is logged by its width and height, so the test can check that a 3 by 2
            // bitmap arrives with those dimensions.
            public IObjectWrapper fromBitmap(Bitmap bitmap) { return log("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight(), descriptor); }
            // Returns null to check that a null wrapper comes back from the parcels as null.
            public IObjectWrapper fromFile(String path) { return log("file " + path, null); }
        });

        assertSame(descriptor, proxy.fromResource(7));
        assertSame(descriptor, proxy.fromPath("/sd/a.png"));
        assertSame(descriptor, proxy.fromAsset("b.png"));
        assertSame(descriptor, proxy.defaultMarker());
        assertSame(descriptor, proxy.fromHue(120f));
        assertSame(descriptor, proxy.fromBitmap(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)));
        assertNull(proxy.fromFile("c.png"));
        // Float arguments appear as Java prints them, for example 120f becomes 120.0.
        assertEquals(Arrays.asList("resource 7", "path /sd/a.png", "asset b.png", "default", "hue 120.0",
                "bitmap 3x2", "file c.png"), calls);
    }

    @Test
    public void markerCallsRoundTrip() throws Exception {
        MarkerStub stub = new MarkerStub() {
            public void remove() { log("remove", null); }
            public String getId() { return log("getId", "m1"); }
            public void setPosition(LatLng latLng) { log("setPosition " + latLng.latitude + "," + latLng.longitude, null); }
            public LatLng getPosition() { return log("getPosition", new LatLng(48.5, 9.25)); }
            public void setTitle(String title) { log("setTitle " + title, null); }
            public String getTitle() { return log("getTitle", "Title"); }
            public void setSnippet(String snippet) { log("setSnippet " + snippet, null); }
            public String getSnippet() { return log("getSnippet", "Snippet"); }
            public void setFlat(boolean flat) { log("setFlat " + flat, null); }
            public boolean isFlat() { return log("isFlat", true); }
            public void showInfoWindow() { log("showInfoWindow", null); }
            public void hideInfoWindow() { log("hideInfoWindow", null); }
            public boolean isDraggable() { return log("isDraggable", true); }
            public void setVisible(boolean visible) { log("setVisible " + visible, null); }
            public boolean isVisible() { return log("isVisible", true); }
            // Compares by identity; the test expects true when the proxy passes itself, so the
            // argument must arrive as this same stub.
            public boolean equalsOther(MarkerDelegate other) { return log("equalsOther", other == this); }
            public int getIndex() { return log("getIndex", 42); }
            // Wrapped arguments are unwrapped on the stub side, so the log shows the original
            // object.
            public void setTagWrapper(IObjectWrapper tagWrapper) { log("setTagWrapper " + ObjectWrapper.unwrap(tagWrapper), null); }
            public void setInfoWindowAnchor(float anchorU, float anchorV) { log("setInfoWindowAnchor " + anchorU + "," + anchorV, null); }
            public void setDraggable(boolean dragEnable) { log("setDraggable " + dragEnable, null); }
            public boolean isInfoWindowShown() { return log("isInfoWindowShown", true); }
            public void setAlpha(float alpha) { log("setAlpha " + alpha, null); }
            public float getAlpha() { return log("getAlpha", 0.25f); }
            public void setAnchor(float x, float y) { log("setAnchor " + x + "," + y, null); }
            public void setRotation(float rotation) { log("setRotation " + rotation, null); }
            public float getRotation() { return log("getRotation", 90f); }
            public void setZIndex(float zIndex) { log("setZIndex " + zIndex, null); }
            public float getZIndex() { return log("getZIndex", 3f); }
            public void setWrapper(IObjectWrapper wrapper) { log("setWrapper " + ObjectWrapper.unwrap(wrapper), null); }
            public IObjectWrapper getWrapper() { return log("getWrapper", ObjectWrapper.wrap("wrapped")); }
        };
        MarkerProxy proxy = new MarkerProxy(stub);

        // All setters run first and all getters after them, matching the order of the expected
        // list.
        proxy.remove();
        proxy.setPosition(new LatLng(1.5, -2.5));
        proxy.setTitle("t");
        proxy.setSnippet("s");
        proxy.setFlat(true);
        proxy.showInfoWindow();
        proxy.hideInfoWindow();
        proxy.setVisible(false);
        proxy.setTagWrapper(ObjectWrapper.wrap("tag"));
        proxy.setInfoWindowAnchor(0.5f, 0f);
        proxy.setDraggable(true);
        proxy.setAlpha(0.75f);
        proxy.setAnchor(0.25f, 1f);
        proxy.setRotation(45f);
        proxy.setZIndex(2f);
        proxy.setWrapper(ObjectWrapper.wrap("object"));
        assertEquals("m1", proxy.getId());
        // LatLng compares by value, so this checks that the coordinates survive rather than the
        // instance.
        assertEquals(new LatLng(48.5, 9.25), proxy.getPosition());
        assertEquals("Title", proxy.getTitle());
        assertEquals("Snippet", proxy.getSnippet());
        assertTrue(proxy.isFlat());
        assertTrue(proxy.isDraggable());
        assertTrue(proxy.isVisible());
        assertTrue(proxy.equalsOther(proxy));
        assertEquals(42, proxy.getIndex());
        assertTrue(proxy.isInfoWindowShown());
        // A zero delta means float values must cross exactly.
        assertEquals(0.25f, proxy.getAlpha(), 0f);
        assertEquals(90f, proxy.getRotation(), 0f);
        assertEquals(3f, proxy.getZIndex(), 0f);
        assertEquals("wrapped", ObjectWrapper.unwrap(proxy.getWrapper()));
        assertEquals(Arrays.asList("remove", "setPosition 1.5,-2.5", "setTitle t", "setSnippet s", "setFlat true",
                "showInfoWindow", "hideInfoWindow", "setVisible false", "setTagWrapper tag", "setInfoWindowAnchor 0.5,0.0",
                "setDraggable true", "setAlpha 0.75", "setAnchor 0.25,1.0", "setRotation 45.0", "setZIndex 2.0",
                "setWrapper object", "getId", "getPosition", "getTitle", "getSnippet", "isFlat", "isDraggable",
                "isVisible", "equalsOther", "getIndex", "isInfoWindowShown", "getAlpha", "getRotation", "getZIndex",
                "getWrapper"), calls);
    }

    @Test
    public void indoorLevelCallsRoundTripAndUnknownCodesAreNotHandled() throws Exception {
        IndoorLevelStub stub = new IndoorLevelStub() {
            public String getName() { return log("getName", "Ground floor"); }
            public String getId() { return log("getId", "G"); }
            public void activate() { log("activate", null); }
            public boolean equalsOther(IndoorLevelDelegate other) { return log("equalsOther", other == this); }
            public int getIndex() { return log("getIndex", 7); }
        };
        IndoorLevelProxy proxy = new IndoorLevelProxy(stub);

        assertEquals("Ground floor", proxy.getName());
        assertEquals("G", proxy.getId());
        proxy.activate();
        assertTrue(proxy.equalsOther(proxy));
        assertEquals(7, proxy.getIndex());
        assertEquals(Arrays.asList("getName", "getId", "activate", "equalsOther", "getIndex"), calls);

        // A request with the right interface token but code 99, which the stub does not handle,
        // makes transact return false and logs nothing.
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken("com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
        assertFalse(stub.transact(99, request, Parcel.obtain(), 0));
    }

    @Test
    public void tileProviderCallsRoundTrip() {
        TileProviderProxy proxy = new TileProviderProxy(new TileProviderStub() {
            public Tile getTile(int x, int y, int zoom) {
                // Zoom 0 returns null, so the proxy's handling of a missing tile is checked
                // alongside a full one.
                return log(x + "," + y + "," + zoom, zoom == 0 ? null : new Tile(256, 128, new byte[] {1, 2, 3}));
            }
        });

        Tile tile = proxy.getTile(3, 5, 12);
        assertEquals(256, tile.width);
        assertEquals(128, tile.height);
        // The tile's byte data is compared element by element after the round trip.
        assertArrayEquals(new byte[] {1, 2, 3}, tile.data);
        assertNull(proxy.getTile(0, 0, 0));
        assertEquals(Arrays.asList("3,5,12", "0,0,0"), calls);
    }
}
