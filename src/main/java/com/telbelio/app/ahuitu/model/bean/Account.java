/*
 * Holds one account's payout details as strings: payee, bank, bank area and branch, the accounts
 * value, pay model, and the total, frozen and withdraw amounts. Every field starts null except the
 * withdraw amount, which starts at "0". The class is Serializable, so it can be passed whole
 * between components.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**account**/
public class Account implements Serializable {

	private String mAccounts;
	private String mFreezedMoney;
	private String mPayEE;
	private String mBank;
	private String mBankArea;
	private String mBankBranch;
	private String mPayModel;
	private String mTotalMoney;
	/**
	 * The "0" default lets callers parse or show the amount before anything sets it, but the
	 * setter can still store null.
	 */
	private String mWithdrawMoney = "0";

	public String getPayEE() {
		return mPayEE;
	}

	public void setPayEE(String mPayEE) {
		this.mPayEE = mPayEE;
	}

	public String getBank() {
		return mBank;
	}

	public void setBank(String mBank) {
		this.mBank = mBank;
	}

	public String getBankArea() {
		return mBankArea;
	}

	public void setBankArea(String mBankArea) {
		this.mBankArea = mBankArea;
	}

	public String getBankBranch() {
		return mBankBranch;
	}

	public void setBankBranch(String mBankBranch) {
		this.mBankBranch = mBankBranch;
	}

	public String getAccounts() {
		return mAccounts;
	}

	public void setAccounts(String mAccounts) {
		this.mAccounts = mAccounts;
	}

	public String getTotalMoney() {
		return mTotalMoney;
	}

	public void setTotalMoney(String mTotalMoney) {
		this.mTotalMoney = mTotalMoney;
	}

	public String getFreezedMoney() {
		return mFreezedMoney;
	}

	public void setFreezedMoney(String mFreezedMoney) {
		this.mFreezedMoney = mFreezedMoney;
	}

	public String getWithdrawMoney() {
		return mWithdrawMoney;
	}

	public void setWithdrawMoney(String mWithdrawMoney) {
		this.mWithdrawMoney = mWithdrawMoney;
	}

	public String getPayModel() {
		return mPayModel;
	}

	public void setPayModel(String mPayModel) {
		this.mPayModel = mPayModel;
	}

}
