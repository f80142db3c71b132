/*
 * Builds two Spring beans from properties: the xxl-job executor, which registers with the admin
 * addresses and runs the job handlers, and an xxl-rpc provider that serves sendInfoService over
 * Netty HTTP with Hessian serialization. Both beans read the single accessToken field, so the
 * executor and the rpc provider expect the same token from their callers. Spring starts the
 * provider after building it and stops it when the context closes.
 */
package com.ellerix.taskcenter.config;

import com.ellerix.taskcenter.api.ISendInfoService;
import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;
import com.xxl.rpc.remoting.net.impl.netty_http.server.NettyHttpServer;
import com.xxl.rpc.remoting.provider.XxlRpcProviderFactory;
import com.xxl.rpc.serialize.impl.HessianSerializer;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The job executor, and the xxl-rpc export of sendInfoService for the other services.
 */
@Configuration
public class XxlJobConfig {

    /**
     * Injected into the configuration instance and read by both bean methods, so changing this
     * property changes the token for job scheduling and for rpc calls at once.
     */
    @Value("${xxl.job.accessToken}")
    private String accessToken;

    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.admin.addresses}") String adminAddresses,
                                               @Value("${xxl.job.executor.appname}") String appName,
                                               @Value("${xxl.job.executor.ip}") String ip,
                                               @Value("${xxl.job.executor.port}") int port,
                                               @Value("${xxl.job.executor.logpath}") String logPath,
                                               @Value("${xxl.job.executor.logretentiondays}") int logRetentionDays) {
        // Each setting comes straight from its property. The tests set the executor port to 0.
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAppName(appName);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setAccessToken(accessToken);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        return executor;
    }

    /**
     * Spring calls start after the bean is built and stop on context close, so task.rpc.port is
     * bound only while the context lives.
     */
    @Bean(initMethod = "start", destroyMethod = "stop")
    public XxlRpcProviderFactory sendInfoServiceProvider(ISendInfoService sendInfoService, @Value("${task.rpc.port}") int port) {
        XxlRpcProviderFactory provider = new XxlRpcProviderFactory();
        provider.setServer(NettyHttpServer.class);
        provider.setSerializer(HessianSerializer.class);
        provider.setPort(port);
        provider.setAccessToken(accessToken);
        // Registered under the interface's fully qualified class name with a null version, so
        // clients must look it up by that name with no version.
        provider.addService(ISendInfoService.class.getName(), null, sendInfoService);
        return provider;
    }
}
