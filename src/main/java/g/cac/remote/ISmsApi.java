package g.cac.remote;

import java.util.List;

import rainbow.core.exception.RException;

public interface ISmsApi {

    public String send(String platformCode,String sid,String content) throws RException;

    public String send(String platformCode,String strMessage,List<String> phones)throws RException;

    public String sends(String platformCode,String accDesc,String strMessage) throws RException;

    public String send(String platformCode,String strMessage,String accDesc,List<String> phones)throws RException;

}
