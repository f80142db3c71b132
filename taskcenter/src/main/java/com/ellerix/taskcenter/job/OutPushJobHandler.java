/*
 * Scheduled job that loads a limited batch of outbound push records whose status is default,
 * failed or delayed. It hands each record to the shared thread pool as a SendInfoJob, which sends
 * it through apiSendService and records the outcome via IceSendinfoService. The job parameter sets
 * the batch size, and the handler only queues the work, returning without waiting for any send to
 * finish.
 */
package com.ellerix.taskcenter.job;

import com.ellerix.commonbase.UUIDTools;
import com.ellerix.datacenter.api.SendService;
import com.ellerix.taskcenter.dao.IceSendinfoDao;
import com.ellerix.taskcenter.domain.IceSendinfo;
import com.ellerix.taskcenter.service.IceSendinfoService;
import com.ellerix.taskcenter.thread.SendInfoJob;
import com.ellerix.taskcenter.thread.TaskExecutePool;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 外部推送处理任务
 */
@JobHandler("outPushJobHandler")
@Component
public class OutPushJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(OutPushJobHandler.class);

    /**最大处理数量*/
    private static final Integer MAX_NUM = 10;

    @Autowired
    private IceSendinfoDao iceSendinfoDao;

    @Autowired
    private IceSendinfoService iceSendinfoService;

    /**远程推送*/
    @Autowired
    @Qualifier("apiSendService")
    private SendService apiSendService;

    @Override
    public ReturnT<String> execute(String param){
        log.info("<外部推送任务> 进入，参数：{}",param);

        //生产唯一任务处理uuid,用于跟踪本次任务
        String taskUuid = UUIDTools.generateShortUuid();
        //本次任务最多处理的数量
        Integer maxNum;
        // A null or non-numeric param makes Integer.valueOf throw, so the catch falls back to
        // MAX_NUM; for example "25" fetches at most 25 records, while "abc" fetches 10.
        try{
            maxNum = Integer.valueOf(param);
            maxNum = Objects.isNull(maxNum) ? MAX_NUM : maxNum;
        }catch(Exception e){
            maxNum = MAX_NUM;
        }

        //从数据库中取出待用户推送的任务
        String statusStr = IceSendinfo.StatusEnum._DEFAULT.getCode()+","+IceSendinfo.StatusEnum._FAIL.getCode()+","
                +IceSendinfo.StatusEnum._DELAY.getCode();
        // The three status codes are joined into one comma-separated string for the DAO query,
        // which also receives the batch limit.
        List<IceSendinfo> iceSendinfos = iceSendinfoDao.selectPushList(statusStr,maxNum);
        if(CollectionUtils.isEmpty(iceSendinfos)){
            return SUCCESS;
        }

        try{
            //由于需要往外推送，放在线程池中处理
            log.info("<外部推送任务开始> uuid:{}待推送任务{}条",taskUuid,iceSendinfos.size());
            iceSendinfos.forEach(iceSendinfo ->{
                SendInfoJob sendInfoJob = new SendInfoJob(iceSendinfo,apiSendService,iceSendinfoService);
                // execute only queues the job, so send failures inside SendInfoJob never reach
                // this method or change its return value.
                TaskExecutePool.getDHThreadPool().execute(sendInfoJob);
            });
            return SUCCESS;
        }catch(Exception ie){
            ie.printStackTrace();
            // Returned only when building or submitting a SendInfoJob throws; jobs already queued
            // before that point keep running.
            return ReturnT.FAIL;
        }finally{
            log.info("<外部推送任务完成> uuid:{}待推送任务{}条",taskUuid,iceSendinfos.size());
        }
    }
}
