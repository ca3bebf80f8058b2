/*
 * Pairs a list of per-record step counts with the rule for turning steps into coins, as one parsed
 * answer. Both parts are plain nested holders with no arithmetic here, so any conversion is done
 * by the caller from these raw numbers.
 */
package com.box.lib_apidata.entities.pedometer;

import java.util.List;

public class StepConvertInfo {

    /**
     * May be null or empty when the answer has no records; the getter returns this list itself,
     * not a copy.
     */
    private List<StepRecord> detailDTOList;
    private StepConvRuleDTO stepConvRuleDTO;

    public List<StepRecord> getDetailDTOList() {
        return detailDTOList;
    }

    public void setDetailDTOList(List<StepRecord> detailDTOList) {
        this.detailDTOList = detailDTOList;
    }

    public StepConvRuleDTO getStepConvRuleDTO() {
        return stepConvRuleDTO;
    }

    public void setStepConvRuleDTO(StepConvRuleDTO stepConvRuleDTO) {
        this.stepConvRuleDTO = stepConvRuleDTO;
    }

    /**
     * One record holding only a step count.
     */
    public static class StepRecord {

        private int stepNum;

        public int getStepNum() {
            return stepNum;
        }

        public void setStepNum(int stepNum) {
            this.stepNum = stepNum;
        }
    }

    public static class StepConvRuleDTO {

        /**
         * Nothing here keeps this above zero, so a caller that divides by it must check it first.
         */
        private int stepsPerCoin;
        private int maxSteps;

        public int getStepsPerCoin() {
            return stepsPerCoin;
        }

        public void setStepsPerCoin(int stepsPerCoin) {
            this.stepsPerCoin = stepsPerCoin;
        }

        public int getMaxSteps() {
            return maxSteps;
        }

        public void setMaxSteps(int maxSteps) {
            this.maxSteps = maxSteps;
        }
    }
}
