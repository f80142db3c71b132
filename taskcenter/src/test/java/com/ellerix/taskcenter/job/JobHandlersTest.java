/*
 * Runs job handlers by their registered names against the mocked services, checking each ReturnT
 * code and what reached the mock. Cases cover no-argument calls, parameters passed through,
 * exceptions and bad input mapped to FAIL, date ranges that fall back to yesterday, fixed server
 * names for third-party reconciliation, and signed POSTs caught by a local HTTP server. The base
 * properties point the HTTP targets at that server's port. MockBean resets the mocks after each
 * test, so every verify counts only calls from the current test.
 */
package com.ellerix.taskcenter.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.alibaba.fastjson.JSONObject;
import com.ellerix.api.domain.ApiBaseRequest;
import com.ellerix.commonbase.DataChangeTools;
import com.ellerix.commonbase.DateTools;
import com.ellerix.commonbase.SignTools;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.datacenter.api.request.LocalReconciliationRequest;
import com.ellerix.paycenter.api.request.ReconciliationRequest;
import com.ellerix.taskcenter.TaskCenterTest;
import com.sun.net.httpserver.HttpServer;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

/** The handlers that call another service or post a signed request, as the executor runs them. */
class JobHandlersTest extends TaskCenterTest {

    /**
     * Formatted with the same pattern as day(), so default dates compare as strings.
     */
    private static final String YESTERDAY = DateTools.getFormat("yyyy-MM-dd", DateTools.getUpDate(new Date()));

    /**
     * Keeps only the day, so checks ignore the time part of a request's start and end.
     */
    private static String day(Date date) {
        return DateTools.getFormat("yyyy-MM-dd", date);
    }

    @Test
    void callsWithoutArguments() throws Exception {
        // Each entry verifies the single call its handler should make. Map.ofEntries promises no
        // iteration order, so no check may depend on another handler having run first.
        Map<String, Runnable> calls = Map.ofEntries(
                Map.entry("heartbeatHandler", () -> verify(heartbeatHandleService).execute()),
                Map.entry("redpackStatusHandler", () -> verify(redpackService).batchUpdateRedpackStaus()),
                Map.entry("discountDayHandler", () -> verify(merchantDiscountService).addDiscountDaySpaceNum()),
                Map.entry("vstatusReconciliationHandler", () -> verify(parkDeviceService).enDeviceStatus()),
                Map.entry("aliIOTHeartbeatHandler", () -> verify(aliIOTService).heartBeatPush()),
                Map.entry("aliInvoiceHandler", () -> verify(invoiceApi).updateAliInvoice()),
                Map.entry("hangZhouHeartbeatHandler", () -> verify(hangZhouService).uploadHeartbeat()),
                Map.entry("hangZhouPayRequestHandler", () -> verify(hangZhouService).applyPayment()),
                Map.entry("lanZhouHeartHandler", () -> verify(lanZhouService).heartBeatPush()),
                Map.entry("lanZhouParkMsgHandler", () -> verify(lanZhouService).parkMsg()),
                Map.entry("shangHaiHeartHandler", () -> verify(shanghaiService).heartBeatPush()),
                Map.entry("shangHaiReservedHandler", () -> verify(shanghaiService).reserved()),
                Map.entry("merchantInput4WxHandler", () -> verify(merchantInputService).updateWxApply()),
                Map.entry("merchantInput4YzHandler", () -> verify(merchantInputService).updateYzApply()),
                Map.entry("redisUpdateJobHandler", () -> verify(utilService).updateFreeSpaceNum()),
                Map.entry("rmpDeviceHeartHandler", () -> verify(deviceHeartService).heartDetection()));
        // The "p" parameter is ignored by these handlers. Running each one once is what lets the
        // default verify expect exactly one call.
        for (Map.Entry<String, Runnable> call : calls.entrySet()) {
            // The handler name is the failure message, so a failing entry names itself.
            assertEquals(ReturnT.SUCCESS_CODE, run(call.getKey(), "p"), call.getKey());
            call.getValue().run();
        }
    }

    @Test
    void paramsArePassedOn() throws Exception {
        assertEquals(ReturnT.SUCCESS_CODE, run("countEnterExitCarsHandler", "2026-12-01 10"));
        verify(orderEnexService).countHoursEnterOrExitNum("2026-12-01 10");
        run("pushCompleteRecordHandler", "complete");
        verify(pushToBizService).pushCompleteRecord("complete");
        run("pushEnterExitRecordHandler", "enex");
        verify(pushToBizService).pushRecord("enex");
        // The JSON array must arrive as a list of maps. List.of and Map.of compare by content, so
        // the parsed argument matches.
        run("ezoVideoReconciliationHandler", "[{\"appKey\":\"k\",\"token\":\"t\"}]");
        verify(parkDeviceService).updateAccessToken(List.of(Map.of("appKey", "k", "token", "t")));
        run("hangZhouSmartCityCheckReportHandler", "2026-11-30");
        verify(hangZhouService).checkFailAndReportData("2026-11-30");
        // An empty parameter falls back to YESTERDAY rather than passing "" on.
        run("hangZhouSmartCityCheckReportHandler", "");
        verify(hangZhouService).checkFailAndReportData(YESTERDAY);
    }

    @Test
    void failures() throws Exception {
        // A throwing service must turn into FAIL_CODE instead of escaping execute. A null
        // parameter is passed here as well.
        when(orderEnexService.countHoursEnterOrExitNum(any())).thenThrow(new IllegalStateException("down"));
        assertEquals(ReturnT.FAIL_CODE, run("countEnterExitCarsHandler", null));
        // Both an empty parameter and text that is not JSON must give FAIL_CODE.
        assertEquals(ReturnT.FAIL_CODE, run("ezoVideoReconciliationHandler", ""));
        assertEquals(ReturnT.FAIL_CODE, run("ezoVideoReconciliationHandler", "not json"));
    }

    @Test
    void thirdParkHeartbeatShowsTheResponse() throws Exception {
        // doReturn stubs without invoking the mock method. The handler is expected to put the
        // whole response into the ReturnT message as JSON, so the test parses the message and
        // reads the "data" field.
        doReturn(new ObjectResponse<>("200", "ok", "beat")).when(thirdParkHeartbeatService).heartbeat("park");
        // Calls execute directly because run keeps only the code and this check needs the message.
        ReturnT<String> result = XxlJobExecutor.loadJobHandler("thirdParkHeartbeatHandler").execute("park");
        assertEquals(ReturnT.SUCCESS_CODE, result.getCode());
        assertEquals("beat", JSONObject.parseObject(result.getMsg()).getString("data"));
    }

    @Test
    void localReconciliationTakesTheParamOrYesterday() throws Exception {
        // The captor records both calls in call order: index 0 is the JSON range and index 1 is
        // the null default.
        ArgumentCaptor<LocalReconciliationRequest> request = ArgumentCaptor.forClass(LocalReconciliationRequest.class);
        run("reconciliationHandler", "{\"startTime\":\"2026-11-01 00:00:00\",\"endTime\":\"2026-11-02 00:00:00\"}");
        run("reconciliationHandler", null);
        verify(reconciliationService, times(2)).execute(request.capture());
        assertEquals("2026-11-01", day(request.getAllValues().get(0).getStartTime()));
        assertEquals("2026-11-02", day(request.getAllValues().get(0).getEndTime()));
        assertEquals(YESTERDAY, day(request.getAllValues().get(1).getStartTime()));
        assertEquals(YESTERDAY, day(request.getAllValues().get(1).getEndTime()));
    }

    @Test
    void thirdReconciliationUsesItsOwnServerName() throws Exception {
        // The parameter's serverName "OTHER" must be overridden by each handler's own name, both
        // with a parameter and with the default date range.
        Map<String, String> servers = Map.of("wxReconciliationHandler", "WX-BILL", "zfbReconciliationHandler", "ALI-BILL",
                "yzReconciliationHandler", "YZ-BILL", "ccbReconciliationHandler", "CCB-BILL", "appHzReconciliationHandler", "APP-BILL");
        ArgumentCaptor<ReconciliationRequest> request = ArgumentCaptor.forClass(ReconciliationRequest.class);
        for (Map.Entry<String, String> server : servers.entrySet()) {
            run(server.getKey(), "{\"serverName\":\"OTHER\",\"startTime\":\"2026-11-01 00:00:00\",\"endTime\":\"2026-11-03 00:00:00\"}");
            run(server.getKey(), null);
            // times(2) holds only because the invocations are cleared at the end of each loop
            // pass.
            verify(thirdReconciliationService, times(2)).reconciliation(request.capture());
            ReconciliationRequest given = request.getAllValues().get(0);
            ReconciliationRequest byDefault = request.getAllValues().get(1);
            assertEquals(List.of(server.getValue(), "2026-11-01", "2026-11-03", server.getValue(), YESTERDAY, YESTERDAY),
                    List.of(given.getServerName(), day(given.getStartTime()), day(given.getEndTime()),
                            byDefault.getServerName(), day(byDefault.getStartTime()), day(byDefault.getEndTime())), server.getKey());
            // Clearing the invocations and making a new captor keep the next handler's two calls
            // from mixing with this one's.
            clearInvocations(thirdReconciliationService);
            request = ArgumentCaptor.forClass(ReconciliationRequest.class);
        }
    }

    @Test
    void signedPostsReachTheirPaths() throws Exception {
        Map<String, String> received = new ConcurrentHashMap<>();
        // Port 18090 matches the URLs set in the base class properties. A backlog of 0 means the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
        server.createContext("/", exchange -> {
            // The key is the full request URI, including the query string, so it matches the "?s="
            // paths below.
            received.put(exchange.getRequestURI().toString(), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends a 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The finally block frees the port even when an assertion fails, so a later test can bind
        // it again.
        try {
            Map<String, String> paths = Map.of("aliIOTEnexHandler", "/auto.php?s=Pushpark/sendData", "secRecognitionHandler",
                    "/auto.php?s=iotpark/plateCheck", "dingDingExceptionPushHandler", "/dingding/warn", "visitDataPushHandler", "/visit/data");
            for (Map.Entry<String, String> path : paths.entrySet()) {
                assertEquals(ReturnT.SUCCESS_CODE, run(path.getKey(), null));
                ApiBaseRequest body = DataChangeTools.gson2bean(received.get(path.getValue()), ApiBaseRequest.class);
                // pid must be set and the timestamp must be within 5 seconds of now, which allows
                // for slow handler runs.
                assertTrue(body.getPid() != null && Math.abs(body.getTimestamp() - DateTools.unixTimestamp()) <= 5, path.getKey());
                String sign = body.getSign();
                // The signature is computed over the body without its sign field, so the field is
                // cleared before re-signing with the same key and comparing.
                body.setSign(null);
                assertEquals(SignTools.sign(body, "YOUR_SIGN_KEY"), sign, path.getKey());
            }
        } finally {
            server.stop(0);
        }
    }
}
