package app.util;

import java.lang.reflect.Method;

public class ReflectionUtil
{
	/**
	Invokes the given method of the given target and returns the result.

	@param	target	The object whose method we are to invoke.
	@param	methodName	The name of the method to invoke.
	@param	argumentTypes	The types of the arguments to pass.
	@param	arguments		The arguments to pass.

	@return	The result, if any, that is returned by the invoked method.

	*/

	public static Object invokeMethod(Object target, String methodName, Class[] argumentTypes, Object[] arguments)
	{
		return invokeMethod(target.getClass(), target, methodName, argumentTypes, arguments);
	}

	/**
	Invokes the given method of the given target and returns the result.

	@param	targetClass	If the target is a static method, this parameter
	                 specifies the class that declares this method.
	@param	target	The object whose method we are to invoke.
	@param	methodName	The name of the method to invoke.
	@param	argumentTypes	The types of the arguments to pass.
	@param	arguments		The arguments to pass.

	@return	The result, if any, that is returned by the invoked method.

	*/
	public static Object invokeMethod(Class targetClass, Object target, String methodName, Class[] argumentTypes, Object[] arguments)
	{
		Method callingMethod = null;
		Object result = null;

		// Obtain a "handle" to the method that we want to call
		try
		{
			callingMethod = targetClass.getMethod(methodName, argumentTypes);
		}
		catch (Throwable ex)
		{
			callingMethod = null;
		}
		// Now, invoke the "real" method on the target
		if (callingMethod != null)
		{
			try
			{
				result = callingMethod.invoke(target, arguments);
			}
			catch (Throwable ex)
			{
				result = null;
			}
		}
		return result;
	}
}
