/*
 * Contract to add elements, count them and read them back as a list.
 */
package pl.beltavo.dane.usluga;

import java.util.List;

public interface IAbstractMedia<T> {

  void add(T element);

  int countElements();

  List<T> get();
}
