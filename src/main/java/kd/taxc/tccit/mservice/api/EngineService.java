/*
 * Declares a single call that turns a JSON string parameter into a string result.
 */
package kd.taxc.tccit.mservice.api;

public interface EngineService {
    String generate(String jsonParam);
}
