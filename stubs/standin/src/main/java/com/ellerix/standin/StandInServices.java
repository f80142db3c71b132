/*
 * Stand-in for the other services (api, paycenter, cloudcenter, datacenter, partner, rmp), whose
 * servers can't be had here. Registered by Spring Boot auto-configuration, so the task center's code
 * names none of it. Each bean logs the call with its arguments and answers from them: code "200"
 * with the call as data, or the call itself where a String is returned.
 */
package com.ellerix.standin;

import com.ellerix.api.AliIOTService;
import com.ellerix.api.HangZhouService;
import com.ellerix.api.InvoiceApi;
import com.ellerix.api.LanZhouService;
import com.ellerix.api.ShanghaiService;
import com.ellerix.api.ThirdParkHeartbeatService;
import com.ellerix.api.UtilService;
import com.ellerix.cloudcenter.api.MerchantDiscountService;
import com.ellerix.cloudcenter.api.OrderEnexService;
import com.ellerix.cloudcenter.api.ParkDeviceService;
import com.ellerix.commonbase.constants.CodeConstants;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.datacenter.api.HeartbeatHandleService;
import com.ellerix.datacenter.api.ReconciliationService;
import com.ellerix.datacenter.api.SendService;
import com.ellerix.partner.api.IMerchantInputService;
import com.ellerix.paycenter.api.IRedpackService;
import com.ellerix.paycenter.api.ThirdReconciliationService;
import com.ellerix.rmp.api.IDeviceHeartService;
import com.ellerix.rmp.api.IPushToBizService;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
public class StandInServices {
    private static final Logger log = LoggerFactory.getLogger(StandInServices.class);

    @Bean
    public SendService apiSendService() {
        return standIn(SendService.class);
    }

    @Bean
    public ReconciliationService reconciliationService() {
        return standIn(ReconciliationService.class);
    }

    @Bean
    public HeartbeatHandleService heartbeatHandleService() {
        return standIn(HeartbeatHandleService.class);
    }

    @Bean
    public ThirdReconciliationService thirdReconciliationService() {
        return standIn(ThirdReconciliationService.class);
    }

    @Bean
    public IRedpackService redpackService() {
        return standIn(IRedpackService.class);
    }

    @Bean
    public OrderEnexService orderEnexService() {
        return standIn(OrderEnexService.class);
    }

    @Bean
    public MerchantDiscountService merchantDiscountService() {
        return standIn(MerchantDiscountService.class);
    }

    @Bean
    public ParkDeviceService parkDeviceService() {
        return standIn(ParkDeviceService.class);
    }

    @Bean
    public AliIOTService aliIOTService() {
        return standIn(AliIOTService.class);
    }

    @Bean
    public InvoiceApi invoiceApi() {
        return standIn(InvoiceApi.class);
    }

    @Bean
    public HangZhouService hangZhouService() {
        return standIn(HangZhouService.class);
    }

    @Bean
    public LanZhouService lanZhouService() {
        return standIn(LanZhouService.class);
    }

    @Bean
    public ShanghaiService shanghaiService() {
        return standIn(ShanghaiService.class);
    }

    @Bean
    public ThirdParkHeartbeatService thirdParkHeartbeatService() {
        return standIn(ThirdParkHeartbeatService.class);
    }

    @Bean
    public UtilService utilService() {
        return standIn(UtilService.class);
    }

    @Bean
    public IMerchantInputService merchantInputService() {
        return standIn(IMerchantInputService.class);
    }

    @Bean
    public IDeviceHeartService deviceHeartService() {
        return standIn(IDeviceHeartService.class);
    }

    @Bean
    public IPushToBizService pushToBizService() {
        return standIn(IPushToBizService.class);
    }

    private static <T> T standIn(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String call = type.getSimpleName() + "." + method.getName() + (args == null ? "[]" : Arrays.deepToString(args));
            switch (method.getName()) {
                case "toString":
                    return "stand-in " + type.getSimpleName();
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    log.info("<stand-in> {}", call);
                    return method.getReturnType() == String.class ? call : new ObjectResponse<>("200", CodeConstants.getName("200"), call);
            }
        }));
    }
}
