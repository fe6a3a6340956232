/*
 * Holds a comparison operator and a map from Severity to a threshold number. The main method fills
 * one with GE and thresholds falling from Error 80 to Excellent 5.
 */
package com.eb2.elogging.write.statistics.validation.tmp;

import com.eb2.elogging.write.statistics.validation.CompareOperators;
import com.eb2.elogging.write.statistics.validation.Severity;

import java.util.HashMap;

public class ValidationCriteria {

        /**
         * Stays GT until setCompareOperator is called.
         */
        private CompareOperators compareOperator = CompareOperators.GT;

        /**
         * Null until setSeverityMap is called. The setter keeps the caller's map itself, so later
         * changes to that map show here. A second put for the same severity replaces the first
         * threshold.
         */
        private HashMap<Severity, Number> severityMap;

        /**
         * @return the compareOperator
         */
        public CompareOperators getCompareOperator() {
                return compareOperator;
        }

        /**
         * @param compareOperator the compareOperator to set
         */
        public void setCompareOperator(CompareOperators compareOperator) {
                this.compareOperator = compareOperator;
        }

        /**
         * @return the severityMap
         */
        public HashMap<Severity, Number> getSeverityMap() {
                return severityMap;
        }

        /**
         * @param severityMap the severityMap to set
         */
        public void setSeverityMap(HashMap<Severity, Number> severityMap) {
                this.severityMap = severityMap;
        }

        /**
         * Builds an example and discards it; nothing is printed.
         */
        public static void main(String[] args) {
                ValidationCriteria validationCriteria = new ValidationCriteria();
                validationCriteria.setCompareOperator(CompareOperators.GE);
                
                HashMap<Severity, Number> severityMap = new HashMap<Severity, Number>();
                // The l suffix makes each threshold a Long.
                severityMap.put(Severity.Error, 80l);
                severityMap.put(Severity.Warning, 60l);
                severityMap.put(Severity.Good, 10l);
                severityMap.put(Severity.Excellent, 5l);
                validationCriteria.setSeverityMap(severityMap);
        }
}
