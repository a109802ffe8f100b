/*
 * Declares SMS sending for a platform to one phone, a list of phones or a phones string via sends,
 * plus a list form that also takes a time string; each returns a String.
 */
package g.cac.remote;

import java.util.List;

import rainbow.core.exception.RException;

public interface ISmsApi {

    public String send(String platformCode,String content,String phone) throws RException;

    public String send(String platformCode,String content,List<String> phones)throws RException;

    public String sends(String platformCode,String content,String phones) throws RException;

    public String send(String platformCode,String content,String time,List<String> phones)throws RException;

}
