/*
 * Calls a remote SOAP 1.1 service to turn a text into its encrypted or decrypted form and returns
 * the reply as a string. Each call stores a new request in a field, then SetEnvelope wraps that
 * request and builds the HTTP transport, so SetEnvelope must run after the request is set. The
 * request, envelope and transport are shared fields, so concurrent calls on one instance would
 * overwrite each other.
 */
package com.calbera.smartestimate.utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceCall
{
	private String url = "https://soap.service.example/ServiceSmartcrypter.asmx";
	SoapObject request = null;
	SoapObject objMessages = null;
	SoapSerializationEnvelope envelope;
	String namespace = "http://soap.service.example/";
	String SOAP_ACTION;
	 HttpTransportSE androidHttpTransport;
	public void SetEnvelope()
	{
		try
		{
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Switches ksoap2 to the encoding that .NET web services expect.
			envelope.dotNet = true;
			// Captures the current request field, so a request built after this call would not be
			// sent.
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url);
			androidHttpTransport.debug = true;
		}
		catch(Exception e)
		{
			// On failure the transport may be left unset or kept from a previous call, and the
			// caller's call() then works with that.
			System.out.println("Soap Exception---->>>"+e.toString());
		}
	}
	public String getEncryptedString(String MethodName,String text)
	{
		try
		{
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			
			PropertyInfo obj_pi = new PropertyInfo();
			obj_pi.setName("textencrypt");
			obj_pi.setValue(text);
			obj_pi.setType(String.class);
			request.addProperty(obj_pi);
			SetEnvelope();
			try
			{
				androidHttpTransport.call(SOAP_ACTION, envelope);
				return envelope.getResponse().toString();
			}
			catch (Exception e2)
			{
				// Network, fault or parse errors become an IllegalStateException carrying the
				// original cause, and the outer catch wraps it once more.
				throw new IllegalStateException(e2.getMessage(), e2);
			}
		}
		catch(Exception e1)
		{
			throw new IllegalStateException(e1.getMessage(), e1);
		}
	}
	public String getDecryptedString(String MethodName,String text)
	{
		try
		{
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			
			PropertyInfo obj_pi = new PropertyInfo();
			// Identical to getEncryptedString except that the parameter is named textdecrypt
			// instead of textencrypt.
			obj_pi.setName("textdecrypt");
			obj_pi.setValue(text);
			obj_pi.setType(String.class);
			request.addProperty(obj_pi);
			SetEnvelope();
			try
			{
				androidHttpTransport.call(SOAP_ACTION, envelope);
				return envelope.getResponse().toString();
			}
			catch (Exception e2)
			{
				throw new IllegalStateException(e2.getMessage(), e2);
			}
		}
		catch(Exception e1)
		{
			throw new IllegalStateException(e1.getMessage(), e1);
		}
	}
}
