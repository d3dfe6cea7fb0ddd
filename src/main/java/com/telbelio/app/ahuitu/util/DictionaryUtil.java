/*
 * Maps numeric codes from the app's data to display strings. A fixed table of nineteen category
 * names backs lookups by id, lookups on comma-separated id lists and reverse lookups from names.
 * Switch and if chains cover user types, organisation types, gender, trade types and transaction
 * statuses. Unknown codes give the empty string in every lookup except gender, and no method
 * changes the table.
 */
package com.telbelio.app.ahuitu.util;

import android.util.SparseArray;

/**
 * 分类工具（数据字典）
 * 
 */
public class DictionaryUtil {

	/**
	 * Transaction status codes read by getTransactionStatusName; failure is the only negative one.
	 */
	public static final int STATUS_FAILED = -1;
	public static final int STATUS_DOING = 0;
	public static final int STATUS_DONE = 1;
	public static final int STATUS_PAUSED = 2;
	
	/**
	 * Keys run from 1 to 19 with no gaps. namesToCategoryIds scans this table by position, so a
	 * name stored under two keys would yield both ids.
	 */
	private static SparseArray<String> categories = new SparseArray<String>() {
		{
			put(1, "VI设计");
			put(2, "UI设计");
			put(3, "平面设计");
			put(4, "插图漫画");
			put(5, "建模设计");
			put(6, "包装设计");
			put(7, "建筑设计");
			put(8, "环艺设计");
			put(9, "动画设计");
			put(10, "室内设计");
			
			put(11, "人像摄影");
			put(12, "风光摄影");
			put(13, "人文摄影");
			put(14, "静物摄影");
			put(15, "建筑摄影");
			put(16, "动物摄影");
			put(17, "植物摄影");
			put(18, "创意摄影");
			
			put(19, "图片爱好者");
		}
	};

	public static String getCategoryName(int categoryId){
		// Unknown ids, including 0 and negatives, return the empty string instead of null.
		return categories.get(categoryId, "");
	}
	
	/**
	 * 功能描述：通过分类的id拿到分类的名称列表
	 * 
	 * @param categoryIds
	 *            分类的id
	 * @return 分类的名称列表
	 */
	public static String categoryIdsToNames(String categoryIds) {
		String names = "";
		// Null or empty input skips all work and returns the empty names string.
		if(categoryIds != null && categoryIds.length() > 0){
			// Each part goes to parseInt unchanged, so spaces around ids, as in "1, 2", make it
			// throw.
			String[] array = categoryIds.split("\\,");
			try {
				for (String item : array) {
					// An unknown id adds nothing, but its comma is still appended, so "1,99"
					// yields the name for 1 followed by a trailing comma.
					names += DictionaryUtil.getCategoryName(Integer.parseInt(item));
					names += ",";
				}
			} catch (NumberFormatException e) {
				// One unparsable id discards every name: the substring below cuts this single
				// space, so "1,x" returns the empty string.
				names = " ";
			}
			return names.substring(0, names.length() - 1);
		}
		return names;
	}

	/**
	 * 功能描述：把逗号分隔的名称列表改为空格分隔
	 * @param names
	 *            逗号分隔的名称列表
	 * @return 空格分隔的名称列表
	 */
	public static String formatNames(String names) {
		// Splitting drops trailing empty parts, so "a,b," becomes "a b" and "," gives an empty
		// array and then the empty string. Inner empty parts are kept, so "a,,b" becomes "a  b".
		if(names != null && names.length() > 0){
			String[] array = names.split("\\,");
			StringBuffer ids = new StringBuffer();
			try {
				for (String name : array) {
					ids.append(name).append(" ");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if(ids.length() > 0){
				return ids.substring(0, ids.length()-1);
			}
		}
		return "";
	}
	
	/**
	 * 功能描述：通过分类的名称列表拿到分类的id
	 * 
	 * @param names
	 *            分类的名称列表
	 * @return 分类的id
	 */
	public static String namesToCategoryIds(String names) {
		if(names != null && names.length() > 0){
			// Results follow input order, so the names for 3 and 1 give "3,1". Each name must
			// equal a table value exactly; a name with surrounding spaces matches nothing and is
			// skipped without error.
			String[] array = names.split("\\,");
			StringBuffer ids = new StringBuffer();
			try {
				for (String name : array) {
					for (int i = 0; i < categories.size(); i++) {
						if(categories.valueAt(i).equals(name)){
							ids.append(String.valueOf(categories.keyAt(i))).append(",");
						}
					}
				}
				if(ids.length() > 0){
					return ids.substring(0, ids.length()-1);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 功能描述：用户类型
	 * 
	 * @param userTypeId
	 *            类型id
	 * @return 用户类型的名称
	 */
	public static String getUserTypeName(int userTypeId) {
		String userTypeName = "";
		// Ids not listed return the empty string.
		switch (userTypeId) {
		case 1:
			userTypeName = "摄影师";
			break;
		case 2:
			userTypeName = "设计师";
			break;
		case 12:
			userTypeName = "摄影设计师";
			break;
		case 3:
			userTypeName = "图片爱好者";
			break;
		default:
			break;
		}
		return userTypeName;
	}

	/** 
	 * 功能描述：机构类型
	 * @param orgTypeId 机构类型id
	 * @return 机构类型的名称
	 */
	public static String getOrgTypeName(int orgTypeId) {
		String orgTypeName = "";
		switch (orgTypeId) {
		case 4:
			orgTypeName = "摄影机构";
			break;
		case 5:
			orgTypeName = "设计机构";
			break;
		case 6:
			orgTypeName = "其他机构";
			break;
		case 45:
			orgTypeName = "摄影设计机构";
			break;
		default:
			break;
		}
		return orgTypeName;
	}
	
	public static String getGenderName(int genderId){
		// Only 0 maps to the second string; 1 and every other value, including -1, map to the
		// first.
		return genderId == 1 ? "男" : genderId == 0 ? "女" : "男";
	}
	
	public static String getTradeTypeName(int tradeTypeId){
		String tradeTypeName="";
		// Ids outside 1 to 9 return the empty string.
		if (tradeTypeId == 1) {
			tradeTypeName = "出售";
		} else if (tradeTypeId == 2) {
			tradeTypeName = "购买";
		} else if (tradeTypeId == 3) {
			tradeTypeName = "返还";
		} else if (tradeTypeId == 4) {
			tradeTypeName = "充值";
		} else if (tradeTypeId == 5) {
			tradeTypeName = "提现";
		} else if (tradeTypeId == 6) {
			tradeTypeName = "其他收入";
		} else if (tradeTypeId == 7) {
			tradeTypeName = "其他支出";
		} else if (tradeTypeId == 8) {
			tradeTypeName = "任务收入";
		} else if (tradeTypeId == 9) {
			tradeTypeName = "任务支出";
		}
		return tradeTypeName;
		
	}
	
	public static String getTransactionStatusName(int tradeTypeId){
		String tradeTypeName="";
		// Matches against the STATUS constants; any other value, such as 3, returns the empty
		// string.
		if (tradeTypeId == STATUS_FAILED) {
			tradeTypeName = "交易失败";
		} else if (tradeTypeId == STATUS_DOING) {
			tradeTypeName = "正在交易";
		} else if (tradeTypeId == STATUS_DONE) {
			tradeTypeName = "交易完成";
		} else if (tradeTypeId == STATUS_PAUSED) {
			tradeTypeName = "交易暂停";
		}
		return tradeTypeName;
		
	}
	
}
