package com.evvivan.chihiro.monthlyaccountbook;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f05006a;

    public static final int purple_200 = 0x7f05024e;

    public static final int purple_500 = 0x7f05024f;

    public static final int purple_700 = 0x7f050250;

    public static final int teal_200 = 0x7f05025e;

    public static final int teal_700 = 0x7f05025f;

    public static final int white = 0x7f050267;

    private color() {
    }
  }

  public static final class drawable {
    public static final int ic_baseline_attach_file_24 = 0x7f070081;

    public static final int ic_baseline_attach_money_24 = 0x7f070082;

    public static final int ic_baseline_auto_graph_24 = 0x7f070083;

    public static final int ic_baseline_backup_24 = 0x7f070084;

    public static final int ic_baseline_edit_calendar_24 = 0x7f070085;

    public static final int ic_baseline_license_24dp = 0x7f070086;

    public static final int ic_baseline_privacy_tip_24 = 0x7f070087;

    public static final int ic_baseline_restore_24 = 0x7f070088;

    public static final int ic_baseline_save_24 = 0x7f070089;

    public static final int ic_launcher_background = 0x7f07008c;

    public static final int ic_launcher_foreground = 0x7f07008d;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0c0000;

    public static final int ic_launcher_foreground = 0x7f0c0001;

    public static final int ic_launcher_round = 0x7f0c0002;

    private mipmap() {
    }
  }

  public static final class raw {
    public static final int third_party_license_metadata = 0x7f0e0001;

    public static final int third_party_licenses = 0x7f0e0002;

    private raw() {
    }
  }

  public static final class string {
    public static final int account_book_config = 0x7f0f001b;

    public static final int account_book_record = 0x7f0f001c;

    public static final int account_book_records_per_account_item = 0x7f0f001d;

    public static final int account_item = 0x7f0f001e;

    public static final int account_item_title = 0x7f0f001f;

    public static final int account_item_type = 0x7f0f0020;

    public static final int account_items = 0x7f0f0021;

    public static final int already_registered = 0x7f0f0022;

    public static final int already_registered_date = 0x7f0f0023;

    public static final int app_name = 0x7f0f0025;

    public static final int assets = 0x7f0f0027;

    public static final int backup = 0x7f0f0028;

    public static final int banner_ad_unit_id = 0x7f0f0029;

    public static final int cancel = 0x7f0f002c;

    public static final int check_and_press_ok = 0x7f0f00dd;

    public static final int conform_restore = 0x7f0f0046;

    public static final int conform_restore_detail = 0x7f0f0047;

    public static final int content_provider = 0x7f0f0048;

    public static final int csv_file_name = 0x7f0f0049;

    public static final int csv_import = 0x7f0f004a;

    public static final int csv_type = 0x7f0f004b;

    public static final int currency = 0x7f0f004c;

    public static final int currency_display_name = 0x7f0f004d;

    public static final int dashboard = 0x7f0f004e;

    public static final int delete = 0x7f0f00de;

    public static final int drawer_item_account_item_records = 0x7f0f00df;

    public static final int edit_account_book_record = 0x7f0f0052;

    public static final int edit_account_item = 0x7f0f0053;

    public static final int equity = 0x7f0f0054;

    public static final int error_message = 0x7f0f0056;

    public static final int fail_backup = 0x7f0f005a;

    public static final int fail_restore = 0x7f0f005b;

    public static final int fail_to_select_file = 0x7f0f005c;

    public static final int failed_to_account_item_import = 0x7f0f005d;

    public static final int failed_to_account_item_record_import = 0x7f0f005e;

    public static final int failed_to_account_items = 0x7f0f005f;

    public static final int failed_to_delete = 0x7f0f0060;

    public static final int failed_to_import = 0x7f0f0061;

    public static final int failed_to_save = 0x7f0f0062;

    public static final int liabilities = 0x7f0f0069;

    public static final int licenses = 0x7f0f006d;

    public static final int nav_csv_import = 0x7f0f00e0;

    public static final int net_asset = 0x7f0f00b6;

    public static final int net_assets = 0x7f0f00b7;

    public static final int new_account_item = 0x7f0f00b8;

    public static final int ok = 0x7f0f00bc;

    public static final int please_input_number = 0x7f0f00c4;

    public static final int please_select_csv_file = 0x7f0f00c5;

    public static final int privacy_policy = 0x7f0f00c7;

    public static final int privacy_policy_url = 0x7f0f00e1;

    public static final int restore = 0x7f0f00ca;

    public static final int restore_now = 0x7f0f00e2;

    public static final int restore_select_backup = 0x7f0f00e3;

    public static final int save = 0x7f0f00e4;

    public static final int select_backup_dir = 0x7f0f00cc;

    public static final int select_backup_dir_detail = 0x7f0f00cd;

    public static final int select_backup_file = 0x7f0f00ce;

    public static final int select_backup_file_detail = 0x7f0f00cf;

    public static final int success_to_backup = 0x7f0f00d2;

    public static final int success_to_import = 0x7f0f00d3;

    public static final int success_to_restore = 0x7f0f00d4;

    public static final int success_to_save = 0x7f0f00d5;

    public static final int term_of_service = 0x7f0f00d8;

    public static final int term_of_service_url = 0x7f0f00e5;

    public static final int title = 0x7f0f00e6;

    public static final int total_assets = 0x7f0f00d9;

    public static final int total_liabilities = 0x7f0f00da;

    public static final int unit = 0x7f0f00db;

    public static final int year = 0x7f0f00dc;

    private string() {
    }
  }

  public static final class style {
    public static final int AppTheme_OssLicenses = 0x7f100008;

    public static final int CalenderViewCustom = 0x7f10010e;

    public static final int CalenderViewDateCustomText = 0x7f10010f;

    public static final int CalenderViewWeekCustomText = 0x7f100110;

    public static final int Theme_MonthlyAccountBook = 0x7f100263;

    private style() {
    }
  }

  public static final class xml {
    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;

    public static final int file_paths = 0x7f120002;

    private xml() {
    }
  }
}
