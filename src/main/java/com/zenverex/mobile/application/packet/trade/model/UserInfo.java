/*
 * Serializable bean of customer profile fields, each one a String kept exactly as supplied, with
 * getters and setters that only store and return values. The trailing comments give each field's
 * label and upper-case column name. Nothing in this class maps those columns or validates formats
 * such as dates, phone numbers or codes, and unset fields stay null.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

/**
 * 客户信息
 */
public class UserInfo implements Serializable{
	/**
	 * Explicit serialization id. Changing it, or changing field types incompatibly, breaks reading
	 * instances serialized earlier.
	 */
	private static final long serialVersionUID = 2583234542964574277L;
    private String accountData; //帐户性质 	ACCOUNT_DATA 
    /**
     * Set independently of accountData, and no code keeps the pair consistent.
     */
    private String accountDataName; //帐户性质 	ACCOUNT_DATA_NAME
    private String address;     //通信地址 	ADDRESS 
    private String branchNo;   //营业部号 	BRANCH_NO 
    private String clientGender;   //用户性别 	CLIENT_GENDER 
    private String clientGroup;    //客户分组 	CLIENT_GROUP 
    /**
     * Separate from TradeSession's clientId; setting one does not update the other.
     */
    private String clientId;     //客户代码 	CLIENT_ID 
    private String clientName;      //客户名称 	CLIENT_NAME 
    private String clientRights;   //客户权限 	CLIENT_RIGHTS 
    private String clientStatus;      //客户状态 	CLIENT_STATUS 
    /**
     * Dates are plain Strings with no parsing, so comparing them as text orders them correctly
     * only if every value uses the same fixed-width format.
     */
    private String corpBeginDate; //测评开始日期 	CORP_BEGIN_DATE 
    private String corpClientGroup; //产品客户 	CORP_CLIENT_GROUP 
    private String corpEndDate; //测评结束日期 	CORP_END_DATE 
    private String corpRiskLevel;   //产品风险等级 	CORP_RISK_LEVEL 
    private String email;    //电子邮件 	EMAIL 
    private String enEntrustWay;   //委托方式 	EN_ENTRUST_WAY 
    private String fax;        //传真 	FAX 
    private String fixTel;     //固定电话 	FIX_TEL 
	
	/**
	 * fullName and clientName share a label but are separate fields, each set on its own.
	 */
	private String fullName;      //客户名称 	FULL_NAME
	/**
	 * Independent of TradeSession's fundAccount. That getter returns an empty string for null,
	 * while this one returns null as it is.
	 */
	private String fundAccount;  //资金账户 	FUND_ACCOUNT
	private String fundCard;  //账户卡号 	FUND_CARD
	private String groupName;  //客户分组名称 	GROUP_NAME
	private String idAddress; //证件地址       	ID_ADDRESS
	private String idKind ;        //证件类型 	ID_KIND
	/**
	 * The identity number, phone numbers and addresses are plain fields. Because the class is
	 * Serializable, they are written out with everything else whenever an instance is serialized.
	 */
	private String idNo;        //证件号码 	ID_NO

	/**
	 * The label names an address column, though the field and its getter and setter use the
	 * mailName spelling.
	 */
	private String mailName; //邮件地址 	MAIL_ADDRESS
	private String mobileTel ;     //手机电话 	MOBILE_TEL
	
	private String nationality ; //国籍 	NATIONALITY
	private String openDate ;  //开户日期 	OPEN_DATE

	private String organName;  //机构客户名称 	ORGAN_NAME
	/**
	 * organProp is a String, so the listed codes are compared as text, such as "1", not as
	 * integers. Values outside 0 to 3 are stored without any check.
	 */
	private String organProp  ;  //企业性质 	ORGAN_PROP  0、国资 1、民资 2、外资 3、其它

	/**
	 * The score is kept as text, so parse it before doing arithmetic and expect null if it was
	 * never set.
	 */
	private String paperScore  ;  //问卷评测得分 	PAPER_SCORE
	private String professionCode ;  //职业代码 	PROFESSION_CODE

	private String riskInfo;    //风险告知 	RISK_INFO
	private String riskName ;  //风险等级名称 	RISK_NAME
    /**
     * Holding the zipcode as a String keeps leading zeros that an integer would drop.
     */
    private String zipcode;           //邮政编码 	ZIPCODE 
	
	public String getAccountData() {
		return accountData;
	}
	public String getAccountDataName() {
		return accountDataName;
	}
	public String getAddress() {
		return address;
	}
	public String getBranchNo() {
		return branchNo;
	}
	public String getClientGender() {
		return clientGender;
	}
	public String getClientGroup() {
		return clientGroup;
	}
	public String getClientId() {
		return clientId;
	}
	public String getClientName() {
		return clientName;
	}
	public String getClientRights() {
		return clientRights;
	}
	public String getClientStatus() {
		return clientStatus;
	}
	public String getCorpBeginDate() {
		return corpBeginDate;
	}
	public String getCorpClientGroup() {
		return corpClientGroup;
	}
	public String getCorpEndDate() {
		return corpEndDate;
	}
	public String getCorpRiskLevel() {
		return corpRiskLevel;
	}
	public String getEmail() {
		return email;
	}
	public String getEnEntrustWay() {
		return enEntrustWay;
	}
	public String getFax() {
		return fax;
	}
	public String getFixTel() {
		return fixTel;
	}
	public String getFullName() {
		return fullName;
	}
	public String getFundAccount() {
		return fundAccount;
	}
	public String getFundCard() {
		return fundCard;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getIdAddress() {
		return idAddress;
	}
	public String getIdKind() {
		return idKind;
	}
	public String getIdNo() {
		return idNo;
	}
	public String getMailName() {
		return mailName;
	}
	public String getMobileTel() {
		return mobileTel;
	}
	public String getNationality() {
		return nationality;
	}
	public String getOpenDate() {
		return openDate;
	}
	public String getOrganName() {
		return organName;
	}
	public String getOrganProp() {
		return organProp;
	}
	public String getPaperScore() {
		return paperScore;
	}
	public String getProfessionCode() {
		return professionCode;
	}
	public String getRiskInfo() {
		return riskInfo;
	}
	public String getRiskName() {
		return riskName;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setAccountData(String accountData) {
		this.accountData = accountData;
	}
	public void setAccountDataName(String accountDataName) {
		this.accountDataName = accountDataName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}
	public void setClientGender(String clientGender) {
		this.clientGender = clientGender;
	}
	public void setClientGroup(String clientGroup) {
		this.clientGroup = clientGroup;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public void setClientRights(String clientRights) {
		this.clientRights = clientRights;
	}
	public void setClientStatus(String clientStatus) {
		this.clientStatus = clientStatus;
	}
	public void setCorpBeginDate(String corpBeginDate) {
		this.corpBeginDate = corpBeginDate;
	}
	public void setCorpClientGroup(String corpClientGroup) {
		this.corpClientGroup = corpClientGroup;
	}
	public void setCorpEndDate(String corpEndDate) {
		this.corpEndDate = corpEndDate;
	}
	public void setCorpRiskLevel(String corpRiskLevel) {
		this.corpRiskLevel = corpRiskLevel;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEnEntrustWay(String enEntrustWay) {
		this.enEntrustWay = enEntrustWay;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setFixTel(String fixTel) {
		this.fixTel = fixTel;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}
	public void setFundCard(String fundCard) {
		this.fundCard = fundCard;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setIdAddress(String idAddress) {
		this.idAddress = idAddress;
	}
	public void setIdKind(String idKind) {
		this.idKind = idKind;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setMailName(String mailName) {
		this.mailName = mailName;
	}
	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}
	public void setOrganName(String organName) {
		this.organName = organName;
	}
	public void setOrganProp(String organProp) {
		this.organProp = organProp;
	}
	public void setPaperScore(String paperScore) {
		this.paperScore = paperScore;
	}
	public void setProfessionCode(String professionCode) {
		this.professionCode = professionCode;
	}
	public void setRiskInfo(String riskInfo) {
		this.riskInfo = riskInfo;
	}
	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
}
