/*
 * Declares the operations on send-info records. Single-record writes return a ReturnT result,
 * while batch writes and history inserts return an int, and several queries select records by
 * status, send type, count or next fire time. SendInfoJob saves the outcome of each attempt
 * through updateWaitData.
 */
package com.ellerix.taskcenter.service;

import com.ellerix.taskcenter.domain.IceSendinfo;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.List;

public interface IceSendinfoService {

    public ReturnT<String> insert(IceSendinfo iceSendinfo);
    public ReturnT<String> delete(Long id);
    public ReturnT<String> update(IceSendinfo iceSendinfo);
    public ReturnT<String> updateWaitData(IceSendinfo iceSendinfo);
    public IceSendinfo load(int id);
    List<IceSendinfo>  selectBySendTypeAndNum(int sendType,int sendNum);
    List<IceSendinfo>  selectByStatusAndNum(String status, int num);
    List<IceSendinfo> selectDownSendList(String status,int nextFireTime);
    List<IceSendinfo> selectPushList(String status,int num);
    int batchUpdate(List<IceSendinfo> iceSendinfoList);
    int batchInsertHistory(List<IceSendinfo> iceSendinfoList);
    int insertHistory(IceSendinfo iceSendinfo);
    int batchDelete(List<Long> ids);
}
