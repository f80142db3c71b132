/*
 * Thin service over IceSendinfoDao. Single-row writes report ReturnT.SUCCESS when at least one row
 * changed and FAIL otherwise. Reads, history copies and batch deletes return the DAO result
 * unchanged. batchUpdate is the only method that runs in a transaction.
 */
package com.ellerix.taskcenter.service.impl;

import com.ellerix.taskcenter.dao.IceSendinfoDao;
import com.ellerix.taskcenter.domain.IceSendinfo;
import com.ellerix.taskcenter.service.IceSendinfoService;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IceSendinfoServiceImpl implements IceSendinfoService {

    @Autowired
    private IceSendinfoDao iceSendinfoDao;

    /**
     * The DAO also writes the generated id back into the argument.
     */
    @Override
    public ReturnT<String> insert(IceSendinfo iceSendinfo) {
        return written(iceSendinfoDao.insert(iceSendinfo));
    }

    @Override
    public ReturnT<String> delete(Long id) {
        return written(iceSendinfoDao.delete(id));
    }

    @Override
    public ReturnT<String> update(IceSendinfo iceSendinfo) {
        return written(iceSendinfoDao.update(iceSendinfo));
    }

    @Override
    public ReturnT<String> updateWaitData(IceSendinfo iceSendinfo) {
        return written(iceSendinfoDao.updateWaitData(iceSendinfo));
    }

    @Override
    public IceSendinfo load(int id) {
        return iceSendinfoDao.load(id);
    }

    @Override
    public List<IceSendinfo> selectBySendTypeAndNum(int sendType, int sendNum) {
        return iceSendinfoDao.selectBySendTypeAndNum(sendType, sendNum);
    }

    @Override
    public List<IceSendinfo> selectByStatusAndNum(String status, int num) {
        return iceSendinfoDao.selectByStatusAndNum(status, num);
    }

    @Override
    public List<IceSendinfo> selectDownSendList(String status, int nextFireTime) {
        return iceSendinfoDao.selectDownSendList(status, nextFireTime);
    }

    @Override
    public List<IceSendinfo> selectPushList(String status, int num) {
        return iceSendinfoDao.selectPushList(status, num);
    }

    /**
     * Runs in one transaction, so an exception from any update rolls back the updates made earlier
     * in the list.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int batchUpdate(List<IceSendinfo> iceSendinfoList) {
        // Sums the per-row counts. Two matching rows give 2, and an empty list gives 0.
        return iceSendinfoList.stream().mapToInt(iceSendinfoDao::update).sum();
    }

    /**
     * Only copies. Callers remove the rows with batchDelete, which runs in a separate call with no
     * shared transaction here.
     */
    @Override
    public int batchInsertHistory(List<IceSendinfo> iceSendinfoList) {
        return iceSendinfoDao.batchInsertHistory(iceSendinfoList);
    }

    @Override
    public int insertHistory(IceSendinfo iceSendinfo) {
        return iceSendinfoDao.insertHistory(iceSendinfo);
    }

    @Override
    public int batchDelete(List<Long> ids) {
        return iceSendinfoDao.batchDelete(ids);
    }

    /**
     * For example, deleting an id that does not exist changes 0 rows and gives FAIL, while
     * updating one existing row gives SUCCESS.
     */
    private static ReturnT<String> written(int rows) {
        return rows > 0 ? ReturnT.SUCCESS : ReturnT.FAIL;
    }
}
