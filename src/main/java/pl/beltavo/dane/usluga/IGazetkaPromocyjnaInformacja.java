package pl.beltavo.dane.usluga;

/**
 * All values are strings, including price and dates.
 */
public interface IGazetkaPromocyjnaInformacja {

  /**
   * @return the productName
   */
  String getProductName();

  /**
   * @param productName the productName to set
   */
  void setProductName(String productName);

  /**
   * @return the ShopsNetwork
   */
  String getShopsNetwork();

  /**
   * @param shopsNetwork the ShopsNetwork to set
   */
  void setShopsNetwork(String shopsNetwork);

  /**
   * @return the Price
   */
  String getPrice();

  /**
   * @param price the Price to set
   */
  void setPrice(String price);

  /**
   * @return the StartDate
   */
  String getStartDate();

  /**
   * @param startDate the StartDate to set
   */
  void setStartDate(String startDate);

  /**
   * @return the EndDate
   */
  String getEndDate();

  /**
   * @param endDate the EndDate to set
   */
  void setEndDate(String endDate);

  /**
   * @return the ProductImageLink
   */
  String getProductImageLink();

  /**
   * @param productImageLink the ProductImageLink to set
   */
  void setProductImageLink(String productImageLink);

  /**
   * @return the ProductImageSmallLink
   */
  String getProductImageSmallLink();

  /**
   * @param productImageSmallLink the ProductImageSmallLink to set
   */
  void setProductImageSmallLink(String productImageSmallLink);

  /**
   * @return the LeafletImageLink
   */
  String getLeafletImageLink();

  /**
   * @param leafletImageLink the LeafletImageLink to set
   */
  void setLeafletImageLink(String leafletImageLink);

  /**
   * @return the LeafletImageSmallLink
   */
  String getLeafletImageSmallLink();

  /**
   * @param leafletImageSmallLink the LeafletImageSmallLink to set
   */
  void setLeafletImageSmallLink(String leafletImageSmallLink);

  /**
   * @return the LeafletId
   */
  String getLeafletId();

  /**
   * @param leafletId the LeafletId to set
   */
  void setLeafletId(String leafletId);

}
