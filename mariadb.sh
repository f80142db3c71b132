#!/usr/bin/env bash
# Installs MariaDB if missing, starts it if not running, and creates the task center's database
# and user (the ones in taskcenter/src/main/resources/application.properties). Idempotent.
set -euo pipefail
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    /etc/init.d/mariadb start >/dev/null
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS taskcenter DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'taskcenter'@'localhost' IDENTIFIED BY 'taskcenter';
CREATE USER IF NOT EXISTS 'taskcenter'@'127.0.0.1' IDENTIFIED BY 'taskcenter';
GRANT ALL ON taskcenter.* TO 'taskcenter'@'localhost';
GRANT ALL ON taskcenter.* TO 'taskcenter'@'127.0.0.1';
SQL
