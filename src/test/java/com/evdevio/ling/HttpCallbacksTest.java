/*
 * Checks JsonCallback and HttpCallback against the stub server and against hand-made responses.
 * Each callback writes its outcome into results: the parsed entity or raw string on success, and
 * "error" otherwise. get sends one request through XMBOkHttp, waits until an entry arrives and
 * returns the first one. Requests therefore run one at a time.
 */
package com.evdevio.ling;

import com.valsavia.callshow.TestSupport;
import com.valsavia.callshow.entity.ringtone.ColResEntity;
import com.valsavia.mta.util.XMBOkHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbacksTest {

    /**
     * Shared by every callback built here, and read only after a wait sees it filled.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
    }

    /**
     * Parses the body into ColResEntity. Either hook records exactly one entry.
     */
    private JsonCallback<ColResEntity> columnCallback() {
        return new JsonCallback<ColResEntity>(ColResEntity.class) {
            @Override
            public void onError() {
                results.add("error");
            }

            @Override
            public void onSuccess(ColResEntity data) {
                results.add(data);
            }
        };
    }

    private HttpCallback stringCallback() {
        return new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                results.add(data);
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };
    }

    /**
     * Clearing before the request makes the returned first entry belong to this call.
     */
    private Object get(String url, okhttp3.Callback callback) {
        results.clear();
        XMBOkHttp.doGet(url, callback);
        TestSupport.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void pagesOfAColumnAndKeywords() {
        // px is the page index appended below. With ps=20 the stub gives 20, 7, then 0 items for
        // pages 0, 1 and 2, which is 27 items in all.
        String url = "http://api.kuyinyun.com/p/q_cols?a=" + AppConfig.getAppKey() + "&id=315501&ps=20&px=";
        assertEquals(20, ((ColResEntity) get(url + 0, columnCallback())).getWks().size());
        assertEquals(7, ((ColResEntity) get(url + 1, columnCallback())).getWks().size());
        assertEquals(0, ((ColResEntity) get(url + 2, columnCallback())).getWks().size());
        String keywords = (String) get("http://api.kuyinyun.com/p/q_skw?a=x", stringCallback());
        // The message argument prints the body when the prefix check fails.
        assertTrue(keywords, keywords.startsWith("[\"春风\""));
    }

    @Test
    public void unknownPathIsAnError() {
        // A path the stub does not serve ends in onError for both callback types.
        assertEquals("error", get("http://api.kuyinyun.com/p/nothing", columnCallback()));
        assertEquals("error", get("http://api.kuyinyun.com/p/nothing", stringCallback()));
    }

    /**
     * Builds a response without any network. The request URL is there because Response.Builder
     * requires a request.
     */
    private static Response response(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://api.kuyinyun.com/p/q_cols").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @Test
    public void serverErrorEmptyBodyAndMissingDataAreErrors() {
        // Three failing shapes: a 503 status with a data body, an empty 200 body, and a 200 body
        // with no data. onResponse is called directly with a null Call, and the wait allows for
        // callbacks delivered on another thread.
        for (Response r : new Response[]{response(503, "{\"data\":{}}"), response(200, ""), response(200, "{\"retcode\":\"0000\"}")}) {
            results.clear();
            columnCallback().onResponse(null, r);
            stringCallback().onResponse(null, r);
            TestSupport.waitFor(() -> results.size() == 2);
            assertEquals("error", results.get(0));
            assertEquals("error", results.get(1));
        }
    }
}
