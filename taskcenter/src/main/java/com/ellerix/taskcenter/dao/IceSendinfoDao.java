/*
 * MyBatis mapper for the push records: single-row reads and writes, queries that pick records due
 * for pushing, and statements that archive or purge old rows. Status arguments go through
 * FIND_IN_SET, so a value such as "0,2,4" matches rows in any of those states. next_fire_time
 * holds unix seconds and is compared either with the database clock or with a time the caller
 * passes.
 */
package com.ellerix.taskcenter.dao;

import com.ellerix.taskcenter.domain.IceSendinfo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * ice_sendinfo, with its history tables ice_sendinfo_history and ice_iot_sendinfo. A status argument is a comma-joined list of status codes.
 */
public interface IceSendinfoDao {

    /**
     * Returns null when no row has the id.
     */
    @Select("SELECT * FROM ice_sendinfo WHERE id = #{id}")
    IceSendinfo load(int id);

    /**
     * IFNULL turns a null sendNum, sendType, status or nextFireTime into 0, so a record built with
     * only its service fields is inserted as _DEFAULT and is due at once, because 0 is at or
     * before any current time. The generated key is written back into iceSendinfo.id.
     */
    @Insert("INSERT INTO ice_sendinfo (park_id, service_type, service_id, target_service, include, send_num, send_type, status, remark, "
            + "next_fire_time, ret_time) VALUES (#{parkId}, #{serviceType}, #{serviceId}, #{targetService}, #{include}, "
            + "IFNULL(#{sendNum}, 0), IFNULL(#{sendType}, 0), IFNULL(#{status}, 0), #{remark}, IFNULL(#{nextFireTime}, 0), #{retTime})")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    int insert(IceSendinfo iceSendinfo);

    @Delete("DELETE FROM ice_sendinfo WHERE id = #{id}")
    int delete(Long id);

    /**
     * Writes every column, including nulls, and stamps update_time, which the finished-record
     * purge compares against.
     */
    @Update("UPDATE ice_sendinfo SET park_id = #{parkId}, service_type = #{serviceType}, service_id = #{serviceId}, target_service = #{targetService}, "
            + "include = #{include}, send_num = #{sendNum}, send_type = #{sendType}, status = #{status}, remark = #{remark}, "
            + "next_fire_time = #{nextFireTime}, ret_time = #{retTime}, update_time = NOW() WHERE id = #{id}")
    int update(IceSendinfo iceSendinfo);

    /**
     * Writes only the outcome columns and include, leaving park, service, target and ret_time as
     * they were.
     */
    @Update("UPDATE ice_sendinfo SET send_num = #{sendNum}, send_type = #{sendType}, status = #{status}, remark = #{remark}, "
            + "include = #{include}, next_fire_time = #{nextFireTime}, update_time = NOW() WHERE id = #{id}")
    int updateWaitData(IceSendinfo iceSendinfo);

    /**
     * Highest id wins when the same service triple has several rows.
     */
    @Select("SELECT * FROM ice_sendinfo WHERE service_type = #{serviceType} AND service_id = #{serviceId} AND target_service = #{targetService} "
            + "ORDER BY id DESC LIMIT 1")
    IceSendinfo selectByServiceId(Integer serviceType, int serviceId, Integer targetService);

    /**
     * Due means next_fire_time at or before the database's UNIX_TIMESTAMP(), not the JVM clock.
     * Oldest ids first, at most num rows.
     */
    @Select("SELECT * FROM ice_sendinfo WHERE FIND_IN_SET(status, #{status}) AND next_fire_time <= UNIX_TIMESTAMP() ORDER BY id LIMIT #{num}")
    List<IceSendinfo> selectPushList(String status, Integer num);

    /**
     * Like selectPushList, but the caller supplies the time and there is no row cap.
     */
    @Select("SELECT * FROM ice_sendinfo WHERE FIND_IN_SET(status, #{status}) AND next_fire_time <= #{nextFireTime} ORDER BY id")
    List<IceSendinfo> selectDownSendList(String status, int nextFireTime);

    /**
     * Ignores next_fire_time.
     */
    @Select("SELECT * FROM ice_sendinfo WHERE FIND_IN_SET(status, #{status}) ORDER BY id LIMIT #{num}")
    List<IceSendinfo> selectByStatusAndNum(String status, int num);

    @Select("SELECT * FROM ice_sendinfo WHERE send_type = #{sendType} AND send_num = #{sendNum} ORDER BY id")
    List<IceSendinfo> selectBySendTypeAndNum(int sendType, int sendNum);

    /** Copies the record's row into ice_sendinfo_history. */
    @Insert("INSERT INTO ice_sendinfo_history SELECT * FROM ice_sendinfo WHERE id = #{id}")
    int insertHistory(IceSendinfo iceSendinfo);

    /**
     * Copies rows by id and leaves them in ice_sendinfo; removing them is batchDelete's job.
     * SELECT * requires both tables to have the same column order.
     */
    @Insert("<script>INSERT INTO ice_sendinfo_history SELECT * FROM ice_sendinfo WHERE id IN "
            + "<foreach collection='list' item='r' open='(' separator=',' close=')'>#{r.id}</foreach></script>")
    int batchInsertHistory(List<IceSendinfo> iceSendinfoList);

    @Delete("<script>DELETE FROM ice_sendinfo WHERE id IN <foreach collection='list' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    int batchDelete(List<Long> ids);

    /** Finished records (success or pass) last updated before the date. */
    @Delete("DELETE FROM ice_sendinfo WHERE status IN (1, 3) AND update_time < #{date}")
    int deleteSendHistory(Date date);

    /** Every record created before the date. */
    @Delete("DELETE FROM ice_sendinfo WHERE create_time < #{date}")
    int deleteSendHistoryAll(Date date);

    /**
     * Purges the IoT table by creation time, whatever the row status.
     */
    @Delete("DELETE FROM ice_iot_sendinfo WHERE create_time < #{date}")
    int deleteIotSendHistory(Date date);
}
