/*
 * Runs the bus package update from start to finish against a local HTTP server, which serves the
 * bytes that served holds for each path and answers 404 otherwise. The cloud config at
 * /mtools/appCloudInfos gives the new version, the md5 of the new tar and where to fetch it. An
 * empty update_url means the whole package is fetched from commandInfo. A set update_url means a
 * jbsdiff patch is fetched and merged into the saved bus_old.tar. The update helper runs the main
 * looper one task at a time and collects each onUpdate answer until a final code arrives.
 * Successful tests then check the unpacked files, the replaced bus_old.tar and the entry URL.
 */
package com.velralio.android.update.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velralio.android.hybrid.bus.BusHost;
import com.velralio.android.hybrid.bus.activity.WebViewActivity;
import com.velralio.android.hybrid.bus.interaction.BusInteraction;
import com.velralio.android.update.callback.Callback;
import com.velralio.android.update.constants.UpdateConstants;
import com.velralio.android.update.entity.AppToJsUpdateEntity;
import com.velralio.android.update.entity.PackageJson;
import com.google.gson.Gson;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.sigpipe.jbsdiff.Diff;

/**
 * The page's update call, against a cloud config and package files served on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	/**
	 * Codes after which update stops waiting. Any other code, such as the 102 and 201 seen in a
	 * full update, is taken as an event with more to follow.
	 */
	private static final List<Integer> LAST_CODES = Arrays.asList(0, 101, 103, 202, 301, 302, 303, 304, 305);

	/**
	 * Response bodies keyed by request path. Tests change it between updates, and the handler
	 * reads it on the server's thread.
	 */
	private final Map<String, byte[]> served = new HashMap<String, byte[]>();
	private HttpServer server;
	private String base;
	private WebViewActivity activity;
	private File h5;
	private byte[] newTar;

	@Before
	public void openTheBusPage() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = served.get(exchange.getRequestURI().getPath());
				// A length of -1 means no response body, so a missing path just gets the 404 and a
				// closed stream.
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				if (body != null) {
					out.write(body);
				}
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Set before the page opens, so the module's requests come to this server.
		AppConstants.SERVER_URL = base;
		activity = BusHost.open(new Intent());
		BusHost.loadedUrl(activity);
		// The folder under external storage where the bus package is expected: bus_old.tar and the
		// unpacked bus folder.
		h5 = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.velralio.android.hybrid.bus/files/H5/bus");
		// A tar with one entry, home.html; its md5 is the one the cloud config announces.
		newTar = tar("home.html", "<html><body>new bus page</body></html>");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void totalUpdateDownloadsTheWholePackage() throws Exception {
		// An empty update_url selects the full update, so the whole tar is zipped as bus.tar and
		// served at the commandInfo address.
		serveCloud("1.1.0", "", md5(newTar));
		served.put("/bus.zip", zip(newTar));

		List<JSONObject> events = update();
		JSONObject first = events.get(0);
		assertEquals(102, first.getJSONObject("err").getIntValue("code"));
		assertEquals("0.00", first.getJSONObject("data").getString("progress"));
		assertEquals(201, events.get(1).getJSONObject("err").getIntValue("code"));
		JSONObject last = events.get(events.size() - 1);
		assertEquals(0, last.getJSONObject("err").getIntValue("code"));
		assertTrue(last.getJSONObject("data").getBooleanValue("success"));
		// The version that opening the page is expected to have installed.
		assertEquals("1.0.0", last.getJSONObject("data").getJSONObject("info").getString("oldVersion"));
		assertEquals("1.1.0", last.getJSONObject("data").getJSONObject("info").getString("newVersion"));
		assertUpdatedToNewTar();
	}

	@Test
	public void patchUpdateMergesThePatchIntoTheOldTar() throws Exception {
		// The patch is built against the exact bytes of the bus_old.tar on disk, so it applies
		// only to them.
		byte[] oldTar = FileUtils.readFileToByteArray(new File(h5, "bus_old.tar"));
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		Diff.diff(oldTar, newTar, patch);
		// A set update_url selects the patch path; the md5 is still that of the whole new tar,
		// which the merged result must match.
		serveCloud("1.1.0", base + "patch.zip", md5(newTar));
		served.put("/patch.zip", zip(patch.toByteArray()));

		List<JSONObject> events = update();
		assertEquals(0, events.get(events.size() - 1).getJSONObject("err").getIntValue("code"));
		assertUpdatedToNewTar();
	}

	@Test
	public void sameVersionNeedsNoUpdate() throws Exception {
		// The same version as the one installed gives a single 103 event with no data, so nothing
		// is fetched and no zip needs to be served.
		serveCloud("1.0.0", "", md5(newTar));

		List<JSONObject> events = update();
		assertEquals(1, events.size());
		assertEquals(103, events.get(0).getJSONObject("err").getIntValue("code"));
		assertNull(events.get(0).get("data"));
	}

	@Test
	public void noServerOrAnEmptyAnswerFailsTheCheck() throws Exception {
		// An empty body at the config path and then no server at all both end in 101.
		served.put("/mtools/appCloudInfos", new byte[0]);
		assertEquals(101, lastCode(update()));

		server.stop(0);
		assertEquals(101, lastCode(update()));
	}

	@Test
	public void wrongMd5FailsValidationAndFreesTheModule() throws Exception {
		// An md5 that cannot match gives 301 and leaves the old bus/index.html in place.
		serveCloud("1.1.0", "", "0123456789abcdef0123456789abcdef");
		served.put("/bus.zip", zip(newTar));
		assertEquals(301, lastCode(update()));
		assertTrue(FileUtils.readFileToString(new File(h5, "bus/index.html"), "UTF-8").contains("汽车票"));

		// With the right md5 a second update succeeds, so the failed attempt did not leave the
		// package blocked.
		serveCloud("1.1.0", "", md5(newTar));
		assertEquals(0, lastCode(update()));
	}

	@Test
	public void eachUpdateCallerGetsItsOwnPackagesEvents() throws Exception {
		// One manager serves two packages; only bus has a cloud entry, so train is expected to
		// fail its check with 101 while bus gets 103.
		serveCloud("1.0.0", "", md5(newTar));
		final List<String> bus = new ArrayList<String>();
		final List<String> train = new ArrayList<String>();
		UpdateManager manager = UpdateManager.getInstance(activity);
		manager.update(UpdateConstants.getPackageJson(activity, "bus"), collect(bus));
		manager.update(new Gson().fromJson("{\"name\":\"train\",\"version\":\"1.0.0\"}", PackageJson.class),
				collect(train));
		BusHost.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for two events in all; the checks below then show that each caller got
				// exactly its own one.
				return bus.size() + train.size() == 2;
			}
		});
		assertEquals(1, bus.size());
		assertTrue(bus.get(0), bus.get(0).contains("\"code\":103"));
		assertTrue(train.get(0), train.get(0).contains("\"code\":101"));
	}

	private static Callback<AppToJsUpdateEntity> collect(final List<String> events) {
		return new Callback<AppToJsUpdateEntity>() {
			@Override
			public void callback(AppToJsUpdateEntity event) {
				// Each event is kept as its Gson JSON, so the test can search it for the code
				// text.
				events.add(new Gson().toJson(event));
			}
		};
	}

	private void assertUpdatedToNewTar() throws Exception {
		assertTrue(new File(h5, "bus/home.html").isFile());
		// bus_old.tar must now hold exactly the new tar, because the next patch will be built
		// against it.
		assertArrayEquals(newTar, FileUtils.readFileToByteArray(new File(h5, "bus_old.tar")));
		final String[] entry = new String[1];
		// getEntryUrl answers through its callback, so the test waits for it. The URL ends in
		// bus/home.html, taken from main in the cloud config.
		UpdateManager.getInstance(activity).getEntryUrl(UpdateConstants.getPackageJson(activity, "bus"),
				new Callback<String>() {
					@Override
					public void callback(String url) {
						entry[0] = url;
					}
				});
		BusHost.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return entry[0] != null;
			}
		});
		assertTrue(entry[0], entry[0].endsWith("/H5/bus/bus/home.html"));
	}

	/** Calls the bridge as the page would, and collects each event the page gets, up to the last. */
	private List<JSONObject> update() throws Exception {
		BusInteraction bridge = (BusInteraction) shadowOf(BusHost.webView(activity)).getJavascriptInterface("ElongApp");
		bridge.update("onUpdate", "{}");
		ShadowWebView web = shadowOf(BusHost.webView(activity));
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The last script is compared only after each task runs, so an answer posted by the update
		// call still counts as new.
		String seen = web.getLastEvaluatedJavascript();
		List<JSONObject> events = new ArrayList<JSONObject>();
		// Gives up after 20 seconds of wall time.
		long end = System.currentTimeMillis() + 20000;
		while (events.isEmpty() || !LAST_CODES.contains(lastCode(events))) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Sleeps while nothing is queued, giving work off the main thread time to post its
			// next answer.
			if (looper.isIdle()) {
				Thread.sleep(10);
				continue;
			}
			// Runs one task and then checks, so each answer is seen before a later one replaces it
			// as the last evaluated script.
			looper.runOneTask();
			String js = web.getLastEvaluatedJavascript();
			if (js != seen) {
				seen = js;
				assertTrue(js, js.startsWith("javascript:onUpdate('") && js.endsWith("')"));
				// Unlike the other answer parsing here, no \" unescaping is done, so these answers
				// must carry plain quotes.
				events.add(JSON.parseObject(js.substring("javascript:onUpdate('".length(), js.length() - 2)));
			}
		}
		return events;
	}

	private static int lastCode(List<JSONObject> events) {
		// Reads the code of the latest event; the list must not be empty.
		return events.get(events.size() - 1).getJSONObject("err").getIntValue("code");
	}

	/**
	 * Builds the cloud answer for bus. The package JSON goes as a string under extendParams,
	 * bizType is 11 and commandType is 8, and commandInfo holds the address of the whole zip.
	 */
	private void serveCloud(String version, String updateUrl, String md5) {
		JSONObject packageJson = new JSONObject();
		packageJson.put("name", "bus");
		packageJson.put("version", version);
		packageJson.put("homepage", "https://m.example.com/bus/index.html");
		packageJson.put("main", "home.html");
		packageJson.put("update_url", updateUrl);
		packageJson.put("package_md5", md5);
		JSONObject actionParam = new JSONObject();
		actionParam.put("extendParams", packageJson.toJSONString());
		actionParam.put("commandInfo", base + "bus.zip");
		JSONObject cloudInfo = new JSONObject();
		cloudInfo.put("bizType", 11);
		cloudInfo.put("commandType", 8);
		cloudInfo.put("actionParam", actionParam);
		served.put("/mtools/appCloudInfos", ("{\"cloudInfos\":[" + cloudInfo.toJSONString() + "]}").getBytes());
	}

	private static byte[] tar(String name, String content) throws IOException {
		byte[] bytes = content.getBytes("UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TarArchiveOutputStream tar = new TarArchiveOutputStream(out);
		TarArchiveEntry entry = new TarArchiveEntry(name);
		// The size must be set before putArchiveEntry, because the tar header records it.
		entry.setSize(bytes.length);
		tar.putArchiveEntry(entry);
		tar.write(bytes);
		tar.closeArchiveEntry();
		tar.close();
		return out.toByteArray();
	}

	/** A zip holding the bytes as bus.tar. */
	private static byte[] zip(byte[] busTar) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("bus.tar"));
		zip.write(busTar);
		// Closing finishes the entry and writes the zip directory, which the reader needs.
		zip.close();
		return out.toByteArray();
	}

	private static String md5(byte[] bytes) throws Exception {
		// %032x pads with zeros, so a digest with leading zero bytes still gives 32 hex digits;
		// signum 1 keeps the number positive.
		return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
	}
}
