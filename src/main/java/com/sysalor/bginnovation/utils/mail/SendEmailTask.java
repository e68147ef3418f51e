/*
 * Sends params[0] as the plain-text body of one mail over SMTP with login and STARTTLS, off the
 * main thread. Every setting is read again on each send. A failure is only logged.
 */
package com.sysalor.bginnovation.utils.mail;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails a form's text (the first parameter) in the background. The SMTP settings are system
 * properties named bginnovation.mail.*, so a run or a test points them elsewhere.
 */
public class SendEmailTask extends AsyncTask<String, Void, Void>
{
    private static String setting(String name, String production)
    {
        // Returns the system property, or the given default when the property is unset;
        // InnovationTourTest points port at its local server this way.
        return System.getProperty("bginnovation.mail." + name, production);
    }

    @Override
    protected Void doInBackground(String... params)
    {
        Properties props = new Properties();
        props.put("mail.smtp.host", setting("host", "smtp.gmail.com"));
        props.put("mail.smtp.port", setting("port", "587"));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");

        // The account is both the From address and the login user passed to the authenticator.
        String account = setting("account", "");
        Session session = Session.getInstance(props, new GMailAuthenticator(account, setting("password", "")));
        try
        {
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(account));
            // parse accepts a comma-separated list, so one setting can name several recipients.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(setting("recipient", "")));
            message.setText(params[0]);
            Transport.send(message);
        }
        catch (MessagingException e)
        {
            Log.e("SendEmailTask", "The mail was not sent", e);
        }
        return null;
    }
}
