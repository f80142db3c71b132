/*
 * Stand-in command for what can't be had here: the scheduler (the xxl-job admin), the services that
 * call ISendInfoService, and the HTTP endpoints that the signed-POST jobs call.
 */
package com.ellerix.standin;

import ch.qos.logback.classic.Level;
import com.ellerix.taskcenter.api.ISendInfoService;
import com.ellerix.taskcenter.api.request.NotifyRequest;
import com.sun.net.httpserver.HttpServer;
import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.LogResult;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.rpc.remoting.invoker.XxlRpcInvokerFactory;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandIn {

    private static final String USAGE = String.join("\n",
            "usage: StandIn [--address=host:port] [--token=T] <command>",
            "  run <handler> [param]                              trigger a job (executor, default 127.0.0.1:9999)",
            "  notify <taskId> <true|false> <one> <cause>         ISendInfoService (default 127.0.0.1:7090)",
            "  notifySuccess <serviceType> <serviceId> [targetService]",
            "  notifyFail <serviceType> <serviceId> <targetService> <cause>",
            "  serve <port>                                       the signed-POST endpoints");

    public static void main(String[] argv) throws Exception {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        Map<String, String> options = new HashMap<>();
        List<String> args = new ArrayList<>();
        for (String arg : argv) {
            if (arg.startsWith("--") && arg.contains("=")) {
                options.put(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else {
                args.add(arg);
            }
        }
        String command = args.isEmpty() ? "" : args.get(0);
        String token = options.get("token");
        int status = 0;
        try {
            switch (command) {
                case "run":
                    status = run(reference(ExecutorBiz.class, options.getOrDefault("address", "127.0.0.1:9999"), token),
                            args.get(1), args.size() > 2 ? args.get(2) : null);
                    break;
                case "notify":
                    NotifyRequest request = new NotifyRequest();
                    request.setTaskId(Long.valueOf(args.get(1)));
                    request.setSuccess(Boolean.parseBoolean(args.get(2)));
                    request.setOne(args.get(3));
                    request.setCause(args.get(4));
                    System.out.println(sendInfoService(options, token).notify(request));
                    break;
                case "notifySuccess":
                    ISendInfoService service = sendInfoService(options, token);
                    System.out.println(args.size() > 3
                            ? service.notifySuccess(Integer.valueOf(args.get(1)), Integer.valueOf(args.get(2)), Integer.valueOf(args.get(3)))
                            : service.notifySuccess(Integer.valueOf(args.get(1)), Integer.valueOf(args.get(2))));
                    break;
                case "notifyFail":
                    System.out.println(sendInfoService(options, token).notifyFail(Integer.valueOf(args.get(1)),
                            Integer.valueOf(args.get(2)), Integer.valueOf(args.get(3)), args.get(4)));
                    break;
                case "serve":
                    serve(Integer.parseInt(args.get(1)));
                    return;
                default:
                    System.err.println(USAGE);
                    status = 2;
            }
        } catch (IndexOutOfBoundsException e) {
            System.err.println(USAGE);
            status = 2;
        } finally {
            XxlRpcInvokerFactory.getInstance().stop();
        }
        System.exit(status);
    }

    /** Triggers the handler, then prints the job's log from the executor until the run ends. */
    private static int run(ExecutorBiz executor, String handler, String param) throws InterruptedException {
        TriggerParam trigger = new TriggerParam();
        // Unlike the xxl-job admin, which sends the job's database id, this derives jobId from the
        // handler name: its hashCode with the sign bit cleared, so one handler always gets the
        // same non-negative id.
        trigger.setJobId(handler.hashCode() & Integer.MAX_VALUE);
        trigger.setExecutorHandler(handler);
        trigger.setExecutorParams(param);
        // Both are fixed here, where the admin takes the block strategy and glue type from the
        // job's settings.
        trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
        trigger.setGlueType("BEAN");
        // The admin uses its log row's id; here the trigger time in milliseconds serves as both
        // logId and logDateTime, the pair that the log reads below pass back.
        trigger.setLogId(System.currentTimeMillis());
        trigger.setLogDateTime(trigger.getLogId());
        ReturnT<String> triggered = executor.run(trigger);
        System.out.println("trigger: " + triggered);
        if (triggered.getCode() != ReturnT.SUCCESS_CODE) {
            return 1;
        }
        int fromLine = 1;
        // The admin learns a run's result from the executor's callback; this instead polls the log
        // every 500 ms for up to 120 s and exits 0 only when the end line shows finish and code
        // 200.
        for (long end = System.currentTimeMillis() + 120_000; System.currentTimeMillis() < end; Thread.sleep(500)) {
            LogResult log = executor.log(trigger.getLogDateTime(), trigger.getLogId(), fromLine).getContent();
            if (log == null || log.getToLineNum() < fromLine) {
                continue;
            }
            String content = log.getLogContent();
            System.out.print(content.replace("<br>", "\n"));
            fromLine = log.getToLineNum() + 1;
            if (content.contains("xxl-job job execute end")) {
                return content.contains("execute end(finish)") && content.contains("code=200") ? 0 : 1;
            }
        }
        System.out.println("no end of the run in the log after 120 s");
        return 1;
    }

    private static ISendInfoService sendInfoService(Map<String, String> options, String token) throws Exception {
        return reference(ISendInfoService.class, options.getOrDefault("address", "127.0.0.1:7090"), token);
    }

    private static <T> T reference(Class<T> iface, String address, String token) throws Exception {
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(iface);
        reference.setTimeout(10_000);
        reference.setAddress(address);
        reference.setAccessToken(token);
        return iface.cast(reference.getObject());
    }

    /** Prints each request's path and body and answers with the body it received. */
    private static void serve(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("serving on 127.0.0.1:" + port);
    }
}
