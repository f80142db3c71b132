/*
 * Serializable entity for one ice_sendinfo row, mapped column by column through IceSendinfoDao. It
 * carries the push content, the attempt count, the last result, the processing state and the next
 * due time. The two nested enums supply the integer codes stored in status and send_type. Fields
 * are boxed so that null can mean "not set", which the DAO's insert turns into 0.
 */
package com.ellerix.taskcenter.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 下发记录：one push of a record of a park's service to a target service (ice_sendinfo).
 */
public class IceSendinfo implements Serializable {
    /**
     * Fixed, so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the database's generated key on insert.
     */
    private Long id;
    /**
     * Together with serviceType, serviceId and targetService this identifies the source record.
     * selectByServiceId searches by the last three.
     */
    private Integer parkId;
    private Integer serviceType;
    private Integer serviceId;
    /** 目标服务，见 ServiceEnum */
    private Integer targetService;
    /** 推送内容 */
    private String include;
    /** 已发送次数 */
    private Integer sendNum;
    /** 发送结果，见 SendTypeEnum */
    private Integer sendType;
    /** 处理状态，见 StatusEnum */
    private Integer status;
    /**
     * In the push tests this holds the message of the last response, and it is null after a plain
     * success.
     */
    private String remark;
    /** 下次发送时间（unix 秒） */
    private Integer nextFireTime;
    /** 回调时间 */
    private Date retTime;
    /**
     * Set by the database. The three-day purge reads updateTime and the thirty-day purge reads
     * createTime.
     */
    private Date createTime;
    private Date updateTime;

    /**
     * Codes stored in status. deleteSendHistory treats 1 and 3 as finished.
     */
    public enum StatusEnum {
        _DEFAULT(0), _SUCCESS(1), _FAIL(2), _PASS(3), _DELAY(4);

        /**
         * Boxed so it compares directly with the boxed entity fields and JDBC column values.
         */
        private final Integer code;

        StatusEnum(Integer code) {
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }
    }

    /**
     * Codes stored in send_type. The push tests show YES for an accepted response, ERROR for a
     * response that refuses or asks for a change, and NO when the call threw.
     */
    public enum SendTypeEnum {
        NO(0), YES(1), ERROR(2);

        private final Integer code;

        SendTypeEnum(Integer code) {
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getParkId() {
        return parkId;
    }

    public void setParkId(Integer parkId) {
        this.parkId = parkId;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getTargetService() {
        return targetService;
    }

    public void setTargetService(Integer targetService) {
        this.targetService = targetService;
    }

    public String getInclude() {
        return include;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public Integer getSendNum() {
        return sendNum;
    }

    public void setSendNum(Integer sendNum) {
        this.sendNum = sendNum;
    }

    public Integer getSendType() {
        return sendType;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getNextFireTime() {
        return nextFireTime;
    }

    public void setNextFireTime(Integer nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    public Date getRetTime() {
        return retTime;
    }

    public void setRetTime(Date retTime) {
        this.retTime = retTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Includes the full include text, so logging a record logs its payload.
        return "IceSendinfo{id=" + id + ", parkId=" + parkId + ", serviceType=" + serviceType + ", serviceId=" + serviceId + ", targetService=" + targetService + ", include=" + include + ", sendNum=" + sendNum + ", sendType=" + sendType + ", status=" + status + ", remark=" + remark + ", nextFireTime=" + nextFireTime + ", retTime=" + retTime + ", createTime=" + createTime + ", updateTime=" + updateTime + "}";
    }
}
