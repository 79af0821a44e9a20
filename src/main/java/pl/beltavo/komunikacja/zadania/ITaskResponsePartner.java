/*
 * Callback that receives an IOdpowiedzPartner result through its single responseTask method.
 */
package pl.beltavo.komunikacja.zadania;

import pl.beltavo.dane.usluga.IOdpowiedzPartner;

public interface ITaskResponsePartner {
    public void responseTask(IOdpowiedzPartner odpowiedz);
}
