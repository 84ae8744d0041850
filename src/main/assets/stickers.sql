INSERT INTO files (file_name, parent, uri, type) VALUES ('orange.png', '', 'content://palmeralabs.template.com.ContentProvider.AssetsProvider.app_tropical/orange.png', 'file');
INSERT INTO files (file_name, parent, uri, type) VALUES ('red.png', '', 'content://palmeralabs.template.com.ContentProvider.AssetsProvider.app_tropical/red.png', 'file');
INSERT INTO files (file_name, parent, uri, type) VALUES ('green.png', 'stickers', 'content://palmeralabs.template.com.ContentProvider.AssetsProvider.app_tropical/stickers/green.png', 'file');
INSERT INTO files (file_name, parent, uri, type) VALUES ('teal.png', 'stickers', 'content://palmeralabs.template.com.ContentProvider.AssetsProvider.app_tropical/stickers/teal.png', 'file');
INSERT INTO files (file_name, parent, uri, type) VALUES ('beach', '', 'content://palmeralabs.template.com.ContentProvider.AssetsProvider.app_tropical/beach/', 'folder');
INSERT INTO files (file_name, parent, uri, type) VALUES ('blue.png', 'beach', 'content://palmeralabs.template.com.ContentProvider.AssetsProvider.app_tropical/beach/blue.png', 'file');
INSERT INTO files (file_name, parent, uri, type) VALUES ('purple.png', 'beach', 'content://palmeralabs.template.com.ContentProvider.AssetsProvider.app_tropical/beach/purple.png', 'file');
