/*
 * Generic Serializable holder that appends elements in call order, duplicates and nulls included,
 * and gives them back as a list.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AbstractMedia<T> implements IAbstractMedia<T>, Serializable {
  private List<T> elementy = new ArrayList<>();

  @Override
  public void add(T element) {
    this.elementy.add(element);
  }

  @Override
  public List<T> get() {
    // Returns the live list, not a copy.
    return elementy;
  }

  @Override
  public int countElements() {
    return elementy.size();
  }
}
