package drarorel.palmeralabs.com.flavorstickers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.palmeralabs.tropical_caribbean_stickers";
  public static final String BUILD_TYPE = "app_tropical_release";
  public static final String FLAVOR = "app_tropical";
  public static final int VERSION_CODE = 44;
  public static final String VERSION_NAME = "19.3";
  public static final String admob_app_id = "ca-app-pub-0000000000000000~0000000000";
  public static final String in_app_no_ads_sku = "no_ads";
  public static final boolean mostrar_anuncios = true;
  public static final String pk_r_p = "BAQADIQ38s7LGF7CKBOMIh/oYx0pAlMerAhBWamhy+XDsFCnamCQeqzk1dsVPUwBFr91fxe2kzJTPS0TuLzG4Wz21QVFIMG5JgS6mRMVvmU/RvUBX/uDMiUZgegAH3yhIPf+rfvVclRVE8oWHrg8zYF78+leBFuwUY0dPHKCB04fETwrIhqrWl2nq+IK21IdyCcrxhDt3MKxPcMWY5aB29qBrft+sKa2X+yDL5AUqlA5h7GMUB4pr53Zojgft9w/kT5b8T1IZneanU/WNrfFefueC4uZnQSmTl/rqwfHWkwRfUlo0e8OcG6HiEApv4+EoRjukt/Z+VSsIXQ80lb6V1xLhzDqfVtrJFrAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM";
}
