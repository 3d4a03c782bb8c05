-- The first admin, user name admin and password admin (stored as its MD5), added once.
INSERT INTO agent (name, username, password, role, company_rate, manager_rate, own_rate, status, gmt_create)
SELECT 'Admin', 'admin', '21232f297a57a5a743894a0e4a801fc3', 'ADMIN', '0', '0', '0', 'ACTIVE', NOW()
FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM agent WHERE role = 'ADMIN');
