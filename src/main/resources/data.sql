INSERT IGNORE INTO platform (plat_id, plat_name, plat_index, plat_desc, plat_status, plat_createtime, plat_order, plat_isenabled, channel_id)
  VALUES ('00000000', 'CAC', 'http://localhost:8080/', 'account centre', 1, CURRENT_TIMESTAMP, 1, 1, '11111111');

INSERT IGNORE INTO role (role_id, role_name, role_type, channel_id) VALUES (1, 'channel admin', 1, '11111111');
INSERT IGNORE INTO role (role_id, role_name, role_type, channel_id) VALUES (2, 'member', 0, '11111111');
INSERT IGNORE INTO role (role_id, role_name, role_type, channel_id) VALUES (18, 'business', 2, '11111111');

INSERT IGNORE INTO auth (auth_id, plat_id, auth_name, auth_resource, auth_isenabled, channel_id) VALUES (1, '00000000', 'accounts', '/account/list', 1, '11111111');
INSERT IGNORE INTO auth (auth_id, plat_id, auth_name, auth_resource, auth_isenabled, channel_id) VALUES (2, '00000000', 'roles', '/role/list', 1, '11111111');
INSERT IGNORE INTO auth (auth_id, plat_id, auth_name, auth_resource, auth_isenabled, channel_id) VALUES (3, '00000000', 'shop', '/business/shop', 1, '11111111');

INSERT IGNORE INTO role_auth (role_id, auth_id) VALUES (1, 1);
INSERT IGNORE INTO role_auth (role_id, auth_id) VALUES (1, 2);
INSERT IGNORE INTO role_auth (role_id, auth_id) VALUES (18, 3);

INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('REGISTER', 'register', 10, 1, 1);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('BIND_WEIBO', 'bind weibo', 5, 1, 1);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('BIND_QQ', 'bind qq', 5, 1, 1);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('BIND_PHONE', 'bind phone', 5, 1, 1);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('TOPIC_ADD_IMAGE', 'topic with image', 3, 1, 2);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('TOPIC_ADD_NOIMAGE', 'topic', 2, 1, 2);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('REPLY_ADD', 'reply', 1, 1, 2);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('REPLY_GRADE_1', 'graded reply', 2, 1, 2);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('FRIEND_VERIFY_APPLY', 'friend apply', 1, 1, 3);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('FRIEND_VERIFY_ACCEPT', 'friend accept', 1, 1, 3);
INSERT IGNORE INTO gold_task (action, task_name, gold, gold_type, log_type) VALUES ('SHARE_THIRD_PLATFORM', 'share', 2, 1, 3);
