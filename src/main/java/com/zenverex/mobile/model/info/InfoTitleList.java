package com.zenverex.mobile.model.info;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One page of information titles, mapped from JSON. The titles come under "dataList" (the key the
 * other paged replies of this server use) or "list".
 */
public class InfoTitleList {

  private List<InfoTitle> list;
  /**
   * Default 0 when the JSON leaves them out.
   */
  private int pageNo;
  private int totalPage;

  /**
   * Getter and setter carry the same name, so output uses dataList, while input accepts dataList
   * or list.
   */
  @JSONField(name = "dataList", alternateNames = {"list"})
  public List<InfoTitle> getList() {
    return list;
  }

  @JSONField(name = "dataList", alternateNames = {"list"})
  public void setList(List<InfoTitle> list) {
    this.list = list;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getTotalPage() {
    return totalPage;
  }

  public void setTotalPage(int totalPage) {
    this.totalPage = totalPage;
  }
}
