CREATE TABLE IF NOT EXISTS account (
  account_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  channel_id VARCHAR(32),
  account_name VARCHAR(64) NOT NULL UNIQUE,
  account_pwd VARCHAR(64),
  account_nickname VARCHAR(64),
  account_status INT,
  account_createtime TIMESTAMP,
  account_updatetime TIMESTAMP,
  account_isactived INT,
  account_activetime TIMESTAMP,
  account_isenabled INT,
  account_reson VARCHAR(255),
  ticket VARCHAR(512),
  ip VARCHAR(64),
  lastlogintime TIMESTAMP,
  account_number_id VARCHAR(64),
  account_signiture VARCHAR(255),
  account_icon VARCHAR(255),
  account_email VARCHAR(128),
  account_telphone VARCHAR(32),
  account_birthday VARCHAR(32),
  account_blood_type VARCHAR(16),
  account_constellation VARCHAR(16),
  account_hobby VARCHAR(255),
  account_province INT,
  account_city INT,
  account_address VARCHAR(255),
  x INT,
  y INT,
  account_sex INT,
  integralcount BIGINT DEFAULT 0,
  goldcount BIGINT DEFAULT 0,
  isrelated INT,
  account_level INT,
  account_compony VARCHAR(128),
  account_post VARCHAR(128),
  is_visible_by_num INT,
  is_visible_by_phone INT,
  is_sys_account INT DEFAULT 0,
  bit_matrix VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS account_related (
  r_account_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  account_id BIGINT,
  r_source VARCHAR(16),
  r_account_name VARCHAR(128),
  r_access_token VARCHAR(255),
  r_createtime TIMESTAMP,
  r_remarks VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS platform (
  plat_id VARCHAR(32) PRIMARY KEY,
  plat_name VARCHAR(64),
  plat_index VARCHAR(255),
  plat_desc VARCHAR(255),
  plat_status INT,
  plat_createtime TIMESTAMP,
  plat_updatetime TIMESTAMP,
  plat_order INT,
  plat_isenabled INT,
  plat_reson VARCHAR(255),
  channel_id VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS auth (
  auth_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  plat_id VARCHAR(32),
  auth_name VARCHAR(64),
  auth_desc VARCHAR(255),
  auth_resource VARCHAR(255),
  auth_isenabled INT,
  auth_reson VARCHAR(255),
  channel_id VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS role (
  role_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  role_name VARCHAR(64),
  role_type INT,
  channel_id VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS account_role (
  account_id BIGINT,
  role_id BIGINT,
  PRIMARY KEY (account_id, role_id)
);

CREATE TABLE IF NOT EXISTS role_auth (
  role_id BIGINT,
  auth_id BIGINT,
  PRIMARY KEY (role_id, auth_id)
);

CREATE TABLE IF NOT EXISTS gold_task (
  action VARCHAR(32) PRIMARY KEY,
  task_name VARCHAR(64),
  gold INT,
  gold_type INT,
  log_type INT
);

CREATE TABLE IF NOT EXISTS gold_log (
  log_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  account_id BIGINT,
  action VARCHAR(32),
  gold INT,
  gold_type INT,
  log_type INT,
  state INT,
  system VARCHAR(64),
  ip VARCHAR(64),
  remark VARCHAR(255),
  createtime TIMESTAMP
);
