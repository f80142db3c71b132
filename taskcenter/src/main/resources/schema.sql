CREATE TABLE IF NOT EXISTS ice_sendinfo (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    park_id INT,
    service_type INT,
    service_id INT,
    target_service INT,
    include TEXT,
    send_num INT NOT NULL DEFAULT 0,
    send_type INT NOT NULL DEFAULT 0,
    status INT NOT NULL DEFAULT 0,
    remark VARCHAR(1000),
    next_fire_time INT NOT NULL DEFAULT 0,
    ret_time DATETIME,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    KEY idx_status_fire (status, next_fire_time),
    KEY idx_service (service_type, service_id, target_service)
);
CREATE TABLE IF NOT EXISTS ice_sendinfo_history LIKE ice_sendinfo;
CREATE TABLE IF NOT EXISTS ice_iot_sendinfo LIKE ice_sendinfo;
