/*
 * Mutable, Serializable holder for ten String properties reached through the
 * IGazetkaPromocyjnaInformacja getter and setter pairs. Every value, including the price and both
 * dates, is kept as text, so this class never parses, formats or compares them; that work falls to
 * whoever reads the values. Setters store their argument unchanged, so null, empty or malformed
 * strings are kept, and a later call replaces an earlier one. The properties are independent of
 * each other and may be filled in any order.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class GazetkaPromocyjnaInformacja implements  IGazetkaPromocyjnaInformacja, Serializable {
  /**
   * EndDate and StartDate are Strings, not Date objects as in AktualnaPromocja. Nothing checks
   * their format or that StartDate comes before EndDate, so two values written in different
   * formats are stored side by side unchanged.
   */
  private String EndDate;
  /**
   * LeafletId is stored as text, so any leading zeros or spaces are kept exactly as given.
   */
  private String LeafletId;
  private String LeafletImageLink;
  /**
   * LeafletImageLink and LeafletImageSmallLink are separate fields, as are the two ProductImage
   * links; setting one never fills in its partner, so either may be null while the other is set.
   */
  private String LeafletImageSmallLink;
  /**
   * Price is text, so a value such as "4,99" is kept exactly, comma included; a caller that sums
   * or compares prices must parse it and handle null.
   */
  private String Price;
  private String ProductImageLink;
  private String ProductImageSmallLink;
  private String ProductName;
  /**
   * ShopsNetwork is free text with no fixed set of allowed values.
   */
  private String ShopsNetwork;
  private String StartDate;

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getProductName()
   */
  @Override public String getProductName() {
    return ProductName;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setProductName(java.lang.String)
   */
  @Override public void setProductName(String productName) {
    ProductName = productName;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getShopsNetwork()
   */
  @Override public String getShopsNetwork() {
    return ShopsNetwork;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setShopsNetwork(java.lang.String)
   */
  @Override public void setShopsNetwork(String shopsNetwork) {
    ShopsNetwork = shopsNetwork;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getPrice()
   */
  @Override public String getPrice() {
    return Price;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setPrice(java.lang.String)
   */
  @Override public void setPrice(String price) {
    Price = price;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getStartDate()
   */
  @Override public String getStartDate() {
    return StartDate;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setStartDate(java.lang.String)
   */
  @Override public void setStartDate(String startDate) {
    StartDate = startDate;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getEndDate()
   */
  @Override public String getEndDate() {
    return EndDate;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setEndDate(java.lang.String)
   */
  @Override public void setEndDate(String endDate) {
    EndDate = endDate;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getProductImageLink()
   */
  @Override public String getProductImageLink() {
    return ProductImageLink;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setProductImageLink(java.lang.String)
   */
  @Override public void setProductImageLink(String productImageLink) {
    ProductImageLink = productImageLink;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getProductImageSmallLink()
   */
  @Override public String getProductImageSmallLink() {
    return ProductImageSmallLink;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setProductImageSmallLink(java.lang.String)
   */
  @Override public void setProductImageSmallLink(String productImageSmallLink) {
    ProductImageSmallLink = productImageSmallLink;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getLeafletImageLink()
   */
  @Override public String getLeafletImageLink() {
    return LeafletImageLink;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setLeafletImageLink(java.lang.String)
   */
  @Override public void setLeafletImageLink(String leafletImageLink) {
    LeafletImageLink = leafletImageLink;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getLeafletImageSmallLink()
   */
  @Override public String getLeafletImageSmallLink() {
    return LeafletImageSmallLink;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setLeafletImageSmallLink(java.lang.String)
   */
  @Override public void setLeafletImageSmallLink(String leafletImageSmallLink) {
    LeafletImageSmallLink = leafletImageSmallLink;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#getLeafletId()
   */
  @Override public String getLeafletId() {
    return LeafletId;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja#setLeafletId(java.lang.String)
   */
  @Override public void setLeafletId(String leafletId) {
    LeafletId = leafletId;
  }
}
