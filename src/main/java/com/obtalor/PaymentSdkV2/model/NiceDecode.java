package com.obtalor.PaymentSdkV2.model;

public class NiceDecode
{

	public static String decode(String pwd, int k)
	{
		String reT = "";
		boolean flag = true;
		for (int i = 0; i < pwd.length(); i++)
		{
			if (pwd.charAt(i) >= 'a' && pwd.charAt(i) <= 'z')
			{
				flag = true;
				int temp = (int) pwd.charAt(i) - i - 1 - k;
				while (flag)
				{
					if (temp < (int) 'a')
					{
						temp += 26;
					}
					else
					{
						flag = false;
					}
				}
				reT += String.valueOf((char)(temp));
			}
			else if (pwd.charAt(i) >= '0' && pwd.charAt(i) <= '9')
			{
				flag = true;
				int temp = (int) pwd.charAt(i) - i - k - 1;
				while (flag)
				{
					if (temp < (int) '0')
					{
						temp += 10;
					}
					else
					{
						flag = false;
					}
				}
				reT += String.valueOf((char)temp);
			}
			else
			{
				reT += String.valueOf(pwd.charAt(i));
			}
		}
		return reT;
	}
	
	public static String getTel(String geturl)
	{
		String tel = "";
		if (!geturl.matches("1[0]{10}"))
		{
			if(geturl.startsWith("178")){
				geturl.substring(3, 11);
			}
			else if (geturl.matches("1\\d{10}"))
			{
				String t = decode(geturl, 12345);
				tel = "1"+t.substring(1);
			}
		}
		return tel;
	}
}
