/*
 * Settings of one passive. coolDown is in seconds and itemNames holds material names.
 */
package com.garnorel.Passives;

import java.util.List;
import java.util.Map;

public record Passive(String name, int coolDown, double amount, double chance, List<String> itemNames,
                      Map<String, Integer> cost, int currency) {
}
