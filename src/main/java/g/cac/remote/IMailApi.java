/*
 * Declares mail sending for a platform, each call returning a boolean. sendText and sendHtml have
 * four overloads each: one pair takes an explicit from address with to and cc lists, the other
 * pair drops from and adds a bcc list. Within each pair, attachments come either as a String-keyed
 * map of files or as a plain File array.
 */
package g.cac.remote;

import java.io.File;
import java.util.Map;

import rainbow.core.exception.RException;

public interface IMailApi {


    public boolean sendText(String platformCode,String from,String title,String text,String[] toMails,String[] ccMails, Map<String, File> files)throws RException;

    public boolean sendText(String platformCode,String from,String title,String text,String[] toMails,String[]ccMails, File[] files)throws RException;

    public boolean sendText(String platformCode,String title,String text,String[] toMails,String[] ccMails,String[] bccMails, Map<String, File> files)throws RException;

    public boolean sendText(String platformCode,String title,String text,String[] toMails,String[] ccMails,String[] bccMails, File[] attachments)throws RException;

    public boolean sendHtml(String platformCode,String from,String title, String htmlText,String[] toMails,String[] ccMails, Map<String, File> files)throws RException;

    public boolean sendHtml(String platformCode,String from,String title,String text,String[] toMails,String[]ccMails, File[] files)throws RException;

    public boolean sendHtml(String platformCode,String title, String htmlText,String[] toMails,String[] ccMails,String[] bccMails, Map<String, File> files)throws RException;

    public boolean sendHtml(String platformCode,String title,String htmlText,String[] toMails,String[] ccMails,String[] bccMails, File[] files)throws RException;
}
