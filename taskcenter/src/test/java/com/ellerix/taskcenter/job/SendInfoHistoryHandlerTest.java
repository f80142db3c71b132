/*
 * Seeds ice_sendinfo and ice_iot_sendinfo with rows of chosen status and age, runs the
 * sendInfoHistoryHandler job once, and checks which rows remain. The expected survivors set the
 * cutoffs: success and pass rows are removed once last updated four days ago but kept at two days,
 * failed rows are judged by creation age (kept at four days, removed at thirty-one), a delayed row
 * created twenty-nine days ago stays, and IoT rows are removed by creation age even when just
 * updated.
 */
package com.ellerix.taskcenter.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ellerix.taskcenter.TaskCenterTest;
import com.ellerix.taskcenter.domain.IceSendinfo.StatusEnum;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.List;

import org.junit.jupiter.api.Test;

class SendInfoHistoryHandlerTest extends TaskCenterTest {

    /**
     * Both ages count back from the database clock, so each row is dated relative to the moment
     * the job runs; the status column stores the enum's code.
     */
    private void insert(String table, String remark, StatusEnum status, int createdDaysAgo, int updatedDaysAgo) {
        jdbc.update("INSERT INTO " + table + " (remark, status, create_time, update_time) "
                + "VALUES (?, ?, NOW() - INTERVAL ? DAY, NOW() - INTERVAL ? DAY)", remark, status.getCode(), createdDaysAgo, updatedDaysAgo);
    }

    @Test
    void removesWhatEachCutoffSaysAndKeepsTheRest() throws Exception {
        insert("ice_sendinfo", "success 4 days", StatusEnum._SUCCESS, 4, 4);
        insert("ice_sendinfo", "pass 4 days", StatusEnum._PASS, 5, 4);
        insert("ice_sendinfo", "success 2 days", StatusEnum._SUCCESS, 10, 2);
        insert("ice_sendinfo", "failed 4 days", StatusEnum._FAIL, 4, 4);
        insert("ice_sendinfo", "failed created 31 days", StatusEnum._FAIL, 31, 1);
        insert("ice_sendinfo", "delayed created 29 days", StatusEnum._DELAY, 29, 29);
        insert("ice_iot_sendinfo", "iot 4 days", StatusEnum._DEFAULT, 4, 0);
        insert("ice_iot_sendinfo", "iot 2 days", StatusEnum._DEFAULT, 2, 2);

        assertEquals(ReturnT.SUCCESS_CODE, run("sendInfoHistoryHandler", null));

        // Ordering by id keeps insertion order, so the list comparison does not depend on the
        // order the database returns rows.
        assertEquals(List.of("success 2 days", "failed 4 days", "delayed created 29 days"),
                jdbc.queryForList("SELECT remark FROM ice_sendinfo ORDER BY id", String.class));
        assertEquals(List.of("iot 2 days"), jdbc.queryForList("SELECT remark FROM ice_iot_sendinfo", String.class));
    }
}
