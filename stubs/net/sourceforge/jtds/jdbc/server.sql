-- The SQL server's tables as the app uses them, for the jTDS stand-in: items in INFOSUBITEM,
-- read through the view AndroidReport, so that a picture stored in INFOSUBITEM shows there.
CREATE TABLE IF NOT EXISTS INFOSUBITEM (
    Subitemid INT PRIMARY KEY,
    SubItemName VARCHAR(200),
    Scancode VARCHAR(100),
    SellingRate DECIMAL(18, 2),
    PICTURE CLOB
);
CREATE VIEW IF NOT EXISTS AndroidReport AS
    SELECT Subitemid, SubItemName, Scancode, SellingRate, PICTURE FROM INFOSUBITEM;
