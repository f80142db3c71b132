/*
 * Exercises the push job from end to end. Rows are inserted, the SendService mock answers
 * according to each record's serviceId, and the handler gives each due record to TaskExecutePool's
 * pool. Once the pool has finished, the test reads back status, send type, attempt count, remark,
 * include and next fire time. The handler parameter caps how many due records one run takes.
 */
package com.ellerix.taskcenter.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

import com.ellerix.commonbase.DateTools;
import com.ellerix.commonbase.constants.ServiceEnum;
import com.ellerix.commonbase.domain.response.ObjectResponse;
import com.ellerix.datacenter.api.request.SendRequest;
import com.ellerix.taskcenter.TaskCenterTest;
import com.ellerix.taskcenter.domain.IceSendinfo.SendTypeEnum;
import com.ellerix.taskcenter.domain.IceSendinfo.StatusEnum;
import com.ellerix.taskcenter.enumeration.NextFireTimeEnum;
import com.ellerix.taskcenter.thread.TaskExecutePool;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.jupiter.api.Test;

class OutPushJobHandlerTest extends TaskCenterTest {

    /**
     * ServiceEnum codes stored in target_service. The outcome of the same accepted answer depends
     * on this code.
     */
    private static final int API = ServiceEnum.Api.getType();
    private static final int DATA = ServiceEnum.Data.getType();

    /** Runs the handler and waits until the pool has finished the pushes it was handed. */
    private void push(String param, int pushes) throws Exception {
        // The pool is shared and its completed count keeps growing across tests, so the target is
        // this run's starting count plus the pushes expected.
        ThreadPoolExecutor pool = TaskExecutePool.getDHThreadPool();
        long done = pool.getCompletedTaskCount() + pushes;
        assertEquals(ReturnT.SUCCESS_CODE, run("outPushJobHandler", param));
        // Polls for at most 100 × 100 ms, about 10 seconds.
        for (int i = 0; i < 100 && pool.getCompletedTaskCount() < done; i++) {
            Thread.sleep(100);
        }
        // An exact match also fails when more pushes finish than expected.
        assertEquals(done, pool.getCompletedTaskCount());
    }

    @Test
    void pushesDueRecordsAndSavesEachOutcome() throws Exception {
        // Unix seconds, matching next_fire_time. delayedTo is 5000 seconds ahead.
        long now = DateTools.unixTimestamp();
        int delayedTo = (int) now + 5000;
        // Seven rows are due: api, data, pass, delay, include, tenth and thrown. pass has
        // next_fire_time equal to now, which still counts as due. notDue is 600 seconds ahead, and
        // done is already _SUCCESS, so neither is picked.
        long api = insert(200, API, 0, StatusEnum._DEFAULT.getCode(), 0);
        long data = insert(200, DATA, 0, StatusEnum._DEFAULT.getCode(), 0);
        long pass = insert(406, API, 1, StatusEnum._FAIL.getCode(), now);
        long delay = insert(407, API, 2, StatusEnum._DELAY.getCode(), 0);
        long include = insert(408, API, 0, StatusEnum._DEFAULT.getCode(), 0);
        long tenth = insert(500, API, 10, StatusEnum._DEFAULT.getCode(), 0);
        long thrown = insert(0, API, 3, StatusEnum._DEFAULT.getCode(), 0);
        long notDue = insert(200, API, 0, StatusEnum._DEFAULT.getCode(), now + 600);
        long done = insert(200, API, 0, StatusEnum._SUCCESS.getCode(), 0);
        // Answers by serviceId: 200 accepts, 407 returns a new fire time, 408 returns a new
        // include, 0 throws, and any other id is refused with its own number as code and message.
        when(sendService.send(any())).thenAnswer(call -> {
            SendRequest request = call.getArgument(0);
            switch (request.getServiceId()) {
                case 200:
                    return new ObjectResponse<>("200", "ok");
                case 407:
                    return new ObjectResponse<>("407", "later", delayedTo);
                case 408:
                    return new ObjectResponse<>("408", "new include", Collections.singletonMap("include", "new"));
                case 0:
                    throw new IllegalStateException("no answer");
                default:
                    return new ObjectResponse<>(String.valueOf(request.getServiceId()), "refused " + request.getServiceId());
            }
        });

        // A cap of 20 is above the seven due rows, so every due row is pushed.
        push("20", 7);

        // The same accepted answer marks the API row _SUCCESS but leaves the DATA row _DEFAULT,
        // while both get send type YES and a count of 1.
        assertRow(api, StatusEnum._SUCCESS, SendTypeEnum.YES, 1, null);
        assertRow(data, StatusEnum._DEFAULT, SendTypeEnum.YES, 1, null);
        assertRow(pass, StatusEnum._PASS, SendTypeEnum.ERROR, 2, "refused 406");
        // Count 2 becomes 3, and the fire time comes from the response data instead of a computed
        // interval.
        assertRow(delay, StatusEnum._DELAY, SendTypeEnum.ERROR, 3, "later");
        assertEquals(delayedTo, row(delay).get("next_fire_time"));
        // The include column is replaced by the response data, and the status stays _DEFAULT.
        assertRow(include, StatusEnum._DEFAULT, SendTypeEnum.ERROR, 1, "new include");
        assertEquals("new", row(include).get("include"));
        // Refusal of a record already sent 10 times ends in _FAIL with a count of 11. Refusal 406
        // on a row sent once gave _PASS instead.
        assertRow(tenth, StatusEnum._FAIL, SendTypeEnum.ERROR, 11, "refused 500");
        // A thrown call gives send type NO and the fixed remark, and count 3 becomes 4.
        assertRow(thrown, StatusEnum._FAIL, SendTypeEnum.NO, 4, "超时未返回结果");
        int nextFire = (Integer) row(thrown).get("next_fire_time");
        // The next fire time is now plus the interval for attempt 4, within 2 seconds to allow for
        // the run's delay.
        assertTrue(Math.abs(nextFire - now - NextFireTimeEnum.getInterval(4)) <= 2, "next fire " + nextFire);
        // Rows the job did not pick keep a count of 0.
        assertEquals(0, row(notDue).get("send_num"));
        assertEquals(0, row(done).get("send_num"));
    }

    @Test
    void paramCapsTheBatch() throws Exception {
        when(sendService.send(any())).thenReturn(new ObjectResponse<>("200", "ok"));
        for (int i = 0; i < 3; i++) {
            insert(200, API, 0, StatusEnum._DEFAULT.getCode(), 0);
        }
        // With three due rows and a cap of 2, exactly two are pushed, so exactly two rows reach a
        // count of 1.
        push("2", 2);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ice_sendinfo WHERE send_num = 1", Integer.class));
    }

    /**
     * Enum codes are Integer, so they compare equal to the column values. A null remark is what a
     * plain success leaves.
     */
    private void assertRow(long id, StatusEnum status, SendTypeEnum sendType, int sendNum, String remark) {
        Map<String, Object> row = row(id);
        assertEquals(status.getCode(), row.get("status"), "status of " + row);
        assertEquals(sendType.getCode(), row.get("send_type"), "send type of " + row);
        assertEquals(sendNum, row.get("send_num"), "count of " + row);
        assertEquals(remark, row.get("remark"), "remark of " + row);
    }
}
