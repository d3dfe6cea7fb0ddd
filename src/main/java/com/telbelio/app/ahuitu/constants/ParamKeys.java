/*
 * Holds string keys for parameters. Java string comparison is case-sensitive, so "Paymode" and
 * "paymode" would be two different keys.
 */
package com.telbelio.app.ahuitu.constants;

public class ParamKeys {
     public final static String TYPE_KEY = "type";
     public final static String SEX_KEY = "sex";
     public final static String JOB_KEY = "job";
     public final static String STATUS_KEY = "status";
     public final static String USERTAG_KEY = "usertag";
     public final static String MOBILE_KEY = "mobile";
     public final static String EMAIL_KEY = "email";
     public final static String MONEY_KEY = "money";
     public final static String MONEY_F_KEY = "moneyf";
     public final static String MONEY_I_KEY = "moneyi";
     public final static String CODE_DATA_KEY = "code_data";
     public final static String MONEY_AMOUNT_KEY = "money_amount";
     public final static String TAG_KEY = "tag";
     /**
      * The value is 2g3g4g, not a word form of the constant name.
      */
     public final static String NET_TYPE_KEY = "2g3g4g";
     /**
      * These six keys start with a capital letter, unlike the lowercase ones above, and must be
      * looked up with exactly that casing.
      */
     public final static String PAY_MODE_KEY = "Paymode";
     public final static String ACCOUNTS_KEY = "Accounts";
     public final static String PAYEE_KEY = "Payee";
     public final static String BANK_KEY = "Bank";
     public final static String BANK_AREA_KEY = "BankArea";
     public final static String BANK_BRANCH_KEY = "BankBranch";
}
